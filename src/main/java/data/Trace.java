package data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Each Trace is a bucket for containing the temporal trace of a student
 *
 *
 */
class Trace extends ArrayList<Event> {

    private String name;
    private int id;

    /**
     * Stores the name and id as given; the events themselves are added through the ArrayList
     * methods.
     */
    Trace(String name, int id) {
        this.id = id;
        this.name = name;
    }

    int getId() {
        return id;
    }

    String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Adds a newline after the list form so that printing several traces puts each one on its
        // own line.
        return super.toString() + "\n";
    }

    /**
     * Section of each trace
     *
     */
    class SubTrace
            implements Serializable {

        /**
         * Beginning Position of the subtrace
         */
        private static final int idStartingEvent = 0;

        /**
         * Ending Position of the subtrace
         */
        private int idEndingEvent;

        /**
         * constructor of the SubTrace
         * the subtrace is set to start on the first element of the trace
         *
         * @param idEndingEvent the position where the subtrace ends
         *
         */
        SubTrace(int idEndingEvent) {
            // idEndingEvent is inclusive: 2 covers events 0, 1 and 2, and -1 covers no event.
            this.idEndingEvent = idEndingEvent;
        }

        /**
         * Give back a vector representation based on the vector space related to the activity
         *
         * @param dictionary Dictionary
         *
         * @return a vector representing the usage of different element
         *
         */
        double[] toActivitySpace(Dictionary dictionary) {
            // One counter per dictionary entry, so every event index must be below
            // dictionary.size(). Events 0..idEndingEvent are counted; -1 gives all zeros.
            double[] features = new double[dictionary.size()];
            for (int i = 0; i <= idEndingEvent; i++) {
                features[Trace.this.get(i).getIndex()]++;
            }
            return features;
        }

        /**
         * Give back a vector representation based on the activity status space
         *
         * @param dictionary Dictionary
         *
         * @return a vector representing the usage of different element
         *
         */
        double[] toActivityStatusSpace(Dictionary dictionary) {
            // Sized 2n-1 for a dictionary of n (4 gives 7 slots); every status index must fall
            // below that.
            double[] features = new double[dictionary.size() * 2 - 1];
            for (int i = 0; i <= idEndingEvent; i++) {
                features[Trace.this.get(i).getStatusIndex()]++;
            }
            return features;
        }

        /**
         * Give back a vector representation based on the performance space
         *
         * 0 - number of techelements
         * 1 - duration time
         * 2 - time min between elements
         * 3 - time max between elements
         * 4 - time mean between elements
         * 5 - time median between elements
         *
         * @param dictionary Dictionary
         *
         * @return a vector representing the usage of different element
         *
         */
        double[] toPerformanceSpace(Dictionary dictionary) {
            double[] features = new double[6];
            // An empty subtrace yields six zeros.
            if (idEndingEvent == -1) {
                return features;
            }

            // number of elements
            int size = idEndingEvent - idStartingEvent + 1;
            features[0] = size;
            // duration time
            long duration = Trace.this.get(idEndingEvent).getStartingTime() - Trace.this.get(idStartingEvent).getStartingTime();
            features[1] = duration;
            // Holds one gap per consecutive pair, so there are idEndingEvent gaps. Start times 10,
            // 15, 30 give [5, 15], a duration of 20, min 5, max 15, mean 10 and median 15.
            long[] timeDelta = new long[idEndingEvent - idStartingEvent];
            long start = Trace.this.get(idStartingEvent).getStartingTime();
            long end = -1;
            for (int i = 1, j = 0; i <= idEndingEvent; i++, j++) {
                end = Trace.this.get(i).getStartingTime();
                timeDelta[j] = end - start;
                start = end;
            }
            Arrays.sort(timeDelta);

            // With a single event the gap array is empty, so timeDelta[0] throws before the
            // division by zero at mean can happen.
            try {
                // min time between elements
                features[2] = timeDelta[0];
                // max time between elements
                features[3] = timeDelta[timeDelta.length - 1];
                //  mean time between elements
                double mean = 0;
                for (double time : timeDelta) {
                    mean += time;
                }
                mean /= timeDelta.length;
                features[4] = mean;
                //  median time between elements
                long median = timeDelta[timeDelta.length / 2];
                features[5] = median;
            } catch (IndexOutOfBoundsException e) {
                // only one techelement: no time between elements
                for (int i = 2; i <= 5; i++) {
                    features[i] = 0;
                }
            }
            return features;
        }

        /**
         * Give back a vector representation based on the performance space
         * related to the duration of the elements
         *
         * 0 - number of techelements
         * 1 - duration total time
         * 2 - min duration of elements
         * 3 - max duration of elements
         * 4 - mean duration of elements
         * 5 - median duration of elements
         *
         * @param dictionary Dictionary
         *
         * @return a vector representing the usage of different element
         *
         */
        double[] toDurationPerformanceSpace(Dictionary dictionary) {
            double[] features = new double[6];
            if (idEndingEvent == -1) {
                return features;
            }

            // number of elements
            int size = idEndingEvent - idStartingEvent + 1;
            features[0] = size;

            // duration of each event
            long[] timeDelta = new long[idEndingEvent - idStartingEvent + 1];
            long duration = 0;
            int j = 0;
            for (int i = idStartingEvent; i <= idEndingEvent; i++) {
                long d = Trace.this.get(i).getDuration();
                duration += d;
                timeDelta[j++] = d;
            }
            // duration total time
            features[1] = duration;
            Arrays.sort(timeDelta);

            try {
                // min duration
                features[2] = timeDelta[0];
                // max duration
                features[3] = timeDelta[timeDelta.length - 1];
                //  mean duration
                double mean = 0;
                for (double time : timeDelta) {
                    mean += time;
                }
                mean /= timeDelta.length;
                features[4] = mean;
                //  median duration
                long median = timeDelta[timeDelta.length / 2];
                features[5] = median;
            } catch (IndexOutOfBoundsException e) {
                for (int i = 2; i <= 5; i++) {
                    features[i] = 0;
                }
            }
            return features;
        }

        /**
         * Give back a vector representation based on the performance space
         * related to Duration, with five values for each techelement
         *
         * 0 - total duration time
         * 1 - mean duration time
         * 2 - min duration
         * 3 - max duration
         * 4 - median duration
         *
         * @param dictionary Dictionary
         *
         * @return a vector representing the usage of different element
         *
         */
        double[] toDurationActivityPerformanceSpace(Dictionary dictionary) {
            // There are five slots per dictionary entry: entry j fills features[5j..5j+4] with
            // total, mean, min, max and median. Events 3 and 9 of entry j give [12, 6.0, 3, 9, 9].
            double[] features = new double[dictionary.size() * 5];
            int iF = 0;
            // foreach techelement
            for (int j = 0; j < dictionary.size(); j++) {
                long tot = 0;
                ArrayList<Long> list = new ArrayList<Long>();
                // foreach element in the trace
                for (int i = idStartingEvent; i <= idEndingEvent; i++) {
                    Event e = Trace.this.get(i);
                    if (e.getIndex() == j) {
                        long d = e.getDuration();
                        tot += d;
                        list.add(d);
                    }
                }
                // total time 
                features[iF++] = tot;
                // mean duration
                if (list.size() == 0) {
                    // Skips the mean slot so it stays 0 and keeps the five-slot stride.
                    iF++;
                } else {
                    features[iF++] = tot / (double) list.size();
                }
                // min, max and median duration
                Collections.sort(list);
                // For an entry with no events, each get below throws and its slot is set to 0.
                try {
                    features[iF] = list.get(0);
                } catch (IndexOutOfBoundsException e) {
                    features[iF] = 0;
                }
                iF++;
                try {
                    features[iF] = list.get(list.size() - 1);
                } catch (IndexOutOfBoundsException e) {
                    features[iF] = 0;
                }
                iF++;
                try {
                    features[iF] = list.get(list.size() / 2);
                } catch (IndexOutOfBoundsException e) {
                    features[iF] = 0;
                }
                iF++;
            }

            return features;
        }

        /**
         * Give back a vector representation based on the transition created
         * (learn on transition matrix)
         *
         * @param transitionMatrix TransitionMatrix built on training set
         * @param dictionary       Dictionary
         *
         * @return a vector representing the usage of different elements
         *
         */
        double[] toTransitionSpace(TransitionMatrix transitionMatrix, Dictionary dictionary) {

            double[] features = new double[transitionMatrix.size()];
            int[][] exampleTransitionMatrix = new int[dictionary.size()][dictionary.size()];

            int i = 0;
            // Reads the starting event even when idEndingEvent is -1, so the trace must not be empty.
            Event first = Trace.this.get(idStartingEvent);
            for (i = 1; i <= idEndingEvent; i++) {

                Event second = Trace.this.get(i);
                // Counts each consecutive pair (i-1, i) once. Indices 1, 2, 1 count [1][2] and
                // [2][1] once each.
                exampleTransitionMatrix[first.getIndex()][second.getIndex()]++;
                first = second;
            }
            i = 0;

            // Output positions follow the iteration order of transitionMatrix; pairs not listed in
            // it are dropped.
            for (Couple c : transitionMatrix) {
                features[i] = exampleTransitionMatrix[c.row][c.col];
                i++;
            }

            return features;
        }

        /**
         * Give back a vector representation based on the transition creation
         * (with status)
         *
         * @param transitionMatrix TransitionMatrixStatus built on training set
         * @param dictionary       Dictionary
         *
         * @return a vector representing the usage of different transitions
         */
        double[] toTransitionStatusSpace(TransitionMatrixStatus transitionMatrix, Dictionary dictionary) {

            double[] features = new double[transitionMatrix.size()];
            // Square 2n-1 by 2n-1 grid indexed by status index, so every status index must be
            // below 2n-1.
            int[][] exampleTransitionMatrix = new int[dictionary.size() * 2 - 1][dictionary.size() * 2 - 1];

            int i = 0;
            Event first = Trace.this.get(idStartingEvent);
            for (i = 1; i <= idEndingEvent; i++) {

                Event second = Trace.this.get(i);
                exampleTransitionMatrix[first.getStatusIndex()][second.getStatusIndex()]++;
                first = second;
            }
            i = 0;

            for (Couple c : transitionMatrix) {
                features[i] = exampleTransitionMatrix[c.row][c.col];
                i++;
            }

            return features;
        }

        /**
         * Give back a vector representation based on the success space
         * A vector that contains the percentage of success for each scene element
         *
         * @param dictionary Dictionary
         *
         * @return a vector representing the percentage of success for each element
         *
         */
        double[] toSuccessSpace(Dictionary dictionary) {
            double[] features = new double[dictionary.size()];
            double[] successFeatures = new double[dictionary.size()];
            for (int i = 0; i <= idEndingEvent; i++) {
                Event e = Trace.this.get(i);
                // Only Scene events count toward the ratio; other event types are ignored.
                if (e instanceof Scene) {
                    features[e.getIndex()]++;
                    if (((Scene) e).getStatus()) {
                        successFeatures[e.getIndex()]++;
                    }
                }
            }

            // Dictionary index 0 is left out, so success[i-1] belongs to index i. Four scenes at
            // index 3 with three succeeded give success[2] = 75.0. An index with no scene stays 0.
            double[] success = new double[dictionary.size() - 1];
            for (int i = 1; i < features.length; i++) {
                if (features[i] != 0) {
                    success[i - 1] = (successFeatures[i] / features[i]) * 100;
                }
            }
            return success;
        }

        @Override
        public String toString() {
            String output = "";
            // The events from idStartingEvent to idEndingEvent, separated by commas; when
            // idEndingEvent is -1 the result is empty.
            for (int i = idStartingEvent; i <= idEndingEvent; i++) {
                output += (i > idStartingEvent ? "," : "") + Trace.this.get(i);
            }
            return output;
        }

    }

    SubTrace convertToSubTrace() {
        // Covers the whole trace; an empty trace gives -1, which the performance methods return as
        // zeros.
        return new SubTrace(super.size() - 1);
    }

}
