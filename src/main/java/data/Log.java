package data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 
 * This class allows to import log traces coded with the following format
 * 
 * begin( full name of the trace )
 * type,id,startTime,status,duration
 * ............................................
 * end( full name of the trace )
 * 
 */
public class Log extends LinkedList<Trace> {

	private class NoTraceException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	private class EmptyTraceException extends Exception {
	}

	private Dictionary dictionary = null;

	private int numEvents = 0;

	/**
	 * Import an instance of Log
	 * 
	 * @param reader
	 *            the Bufferedreader associated to the file to import
	 * @throws IOException
	 */
	public Log(BufferedReader reader) throws IOException {
		// read the header
		String line = reader.readLine();

		// The header holds comma-separated scene names. Their dictionary positions become the
		// event indexes.
		String s[] = line.split(",");

		setDictionary(s);

		// read the minimum passing exam score
		line = reader.readLine();
		s = line.split(":");
		// The value after the first ':' sets the passing score for every Exam globally.
		Exam.MINSCORE = new Float(s[1]);

		// body
		int id = 0;
		// Only NoTraceException ends the loop. Empty traces are skipped without consuming an id,
		// so ids stay consecutive.
		while (true) {
			try {
				Trace accumulator = traceExtraction(reader, id);
				add(accumulator);
				id++;
			} catch (EmptyTraceException e) {
				continue;
			} catch (NoTraceException e) {
				break;
			}

		}
	}

	/**
	 * Import an instance of Log
	 * 
	 * @param reader
	 *            the Bufferedreader associated to the file to import
	 * @param dictionary
	 *            the dictionary for the activities in the log file
	 * 
	 * @throws IOException
	 */
	public Log(BufferedReader reader, Dictionary dictionary) throws IOException {
		// read the header
		reader.readLine();

		// The header is only consumed here so the next read is the score line; the supplied
		// dictionary is used instead.
		this.dictionary = dictionary;

		// read the minimum passing exam score
		String line = reader.readLine();
		String s[] = line.split(":");
		Exam.MINSCORE = new Float(s[1]);

		// body
		int id = 0;
		while (true) {
			try {
				Trace accumulator = traceExtraction(reader, id);
				add(accumulator);
				id++;
			} catch (EmptyTraceException e) {
				continue;
			} catch (NoTraceException e) {
				break;
			}

		}
	}

	/**
	 * Define a Dictionary for an initialized log
	 * 
	 * @param sceneSet
	 *            the set of scene names
	 */
	private void setDictionary(String[] sceneSet) {

		LinkedList<String> list = new LinkedList<String>();

		// first activity, exam
		list.add("exam");

		for (String scene : sceneSet)
			list.add(scene);

		dictionary = new Dictionary(list);
	}

	/**
	 * 
	 * Extract a trace from the log
	 * 
	 * @param reader
	 *            the Bufferedreader associated to the file to import
	 * @param id
	 *            the ID of the trace
	 * 
	 * @throws IOException
	 * @throws EmptyTraceException
	 * @throws NoTraceException
	 */
	private Trace traceExtraction(BufferedReader reader, int id)
			throws NoTraceException, EmptyTraceException, IOException {

		// readLine returns null at end of input, and the resulting NullPointerException marks it.
		// A trace cut off before its end line is dropped.
		try {
			String line = reader.readLine();
			line = line.replace("begin(", "");
			String code = line.replace(")", "");

			// body
			String[] s = null;
			line = reader.readLine();
			Trace accumulator = new Trace(code, id);

			// Any line containing "end(" closes the trace.
			while (!(line.contains("end("))) {

				s = line.split(",");

				try {
					Event e = null;
					// Fields are type,id,startTime,status,duration. A scene's index comes from its
					// id and its status is ok when it equals "ok". For an exam, id is the trial,
					// status is the score, and the index comes from the type name.
					if (s[0].equals("scene")) {
						// name, index, startingtime, duration, scene id,
						// success
						e = new Scene(s[0], dictionary.get(s[1]),
								new Long(s[2]), new Long(s[4]), s[1],
								s[3].equals("ok"));
					} else {
						// name, index, startingtime, duration, trial, score
						e = new Exam(s[0], dictionary.get(s[0]),
								new Long(s[2]), new Long(s[4]), new Short(s[1]),
								new Float(s[3]));
					}

					accumulator.add(e);
					numEvents++;
				} catch (Exception e) {
					// A malformed line is printed and skipped; numEvents counts only events
					// actually added.
					System.out.println("Skip " + line);
				}

				line = reader.readLine();

			}

			// The caller skips a trace with no valid events.
			if (accumulator.isEmpty())
				throw new EmptyTraceException();

			return accumulator;
		} catch (NullPointerException e) {
			// end of input reached
			throw new NoTraceException();
		}
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	public static void main(String[] args) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(
				"logExampleTrain.txt"));

		Log log = new Log(reader);
		System.out.println(log);

		reader.close();

		for (Trace t : log) {
			Trace.SubTrace sub = t.convertToSubTrace();
			System.out.println("*****");

			double activity[] = sub.toActivitySpace(log.dictionary);

			for (int j = 0; j < activity.length; j++)
				System.out.print(log.getDictionary().get(j) + "\t");

			System.out.println("");

			for (int i = 0; i < activity.length; i++)
				System.out.print(activity[i] + "\t");

			System.out.println("");

			double performance[] = sub.toPerformanceSpace(log.dictionary);

			System.out
					.println("Size \t Duration \t Time DifferenceMin \t Time DifferenceMax \t Time DifferenceMean \t Time DifferenceMedian\n");

			for (int i = 0; i < performance.length; i++)
				System.out.print(performance[i] + "\t");

			System.out.println("");

			// transitionMatrix
			TransitionMatrix transitionMatrix = new TransitionMatrix(log);

			double transition[] = sub.toTransitionSpace(transitionMatrix,
					log.dictionary);

			for (Couple c : transitionMatrix) {
				System.out.print(c.getName(log.getDictionary()) + "\t");
			}

			System.out.println("");

			for (int i = 0; i < transition.length; i++)
				System.out.print(transition[i] + "\t");

			System.out.println("");
			System.out.println("*****");
		}
	}
}
