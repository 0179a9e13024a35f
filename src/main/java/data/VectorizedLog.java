/*
 * Turns a Log into one example per exam and then into feature data. populate walks each trace and,
 * for every Exam, pairs the exam with a SubTrace of the events before it, adding the pair to the
 * inherited view list. toData computes each requested view's schema and matrix in the order given
 * and joins them with Utility.concatenate. toRegressionData and toClassificationData then add the
 * exam score or the exam success label as target.
 */
package data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import matrix.Utility;

/**
 * Creates an example for every exam in the repository
 *
 *
 */
public class VectorizedLog
        extends AbstractVectorLog {

    /**
     * Builds the view for every exam in the repository
     *
     * @param log is a full repository of traces.
     */
    public VectorizedLog(Log log) {
        super(log);
    }

    @Override
    void populate(Trace trace) {
        // Starts at -1 so that after the increment it equals the index of the current event e.
        int end = -1;
        for (Event e : trace) {
            end++;
            // SubTrace(end - 1) covers indices 0 to end - 1, so every subtrace starts at the
            // trace's first event, earlier exams included; for a trace A, B, Exam, C, Exam the
            // subtraces end at 1 and 3, and an exam at index 0 gives -1, an empty subtrace.
            if (e instanceof Exam) {
                // the subtrace holds the events preceding the exam
                Trace.SubTrace subtrace = trace.new SubTrace(end - 1);
                AbstractVectorLog.Example example = new AbstractVectorLog.Example(subtrace, (Exam) e);
                view.add(example);
            }
        }
    }

    private Object[] toData(String[] views) {
        double[][] viewData = null;
        String[] viewSchema = null;

        double[][] dataMatrix = null;
        String[] schema = null;

        // activity, activityStatus, performance, durationPerformance, transition,
        // transitionStatus, success, durationActivityPerformance
        for (String view : views) {
            switch (view) {
                case "transition":
                    // The matrix is built from the whole log and stored in the inherited field
                    // before the view is computed, so each example's transition features follow
                    // the same couple order as the schema.
                    transitionMatrix = new TransitionMatrix(log);
                    viewSchema = toTransitionSchema(transitionMatrix);
                    viewData = toTransitionView(transitionMatrix);
                    break;

                case "transitionStatus":
                    transitionMatrixStatus = new TransitionMatrixStatus(log);
                    viewSchema = toTransitionStatusSchema(transitionMatrixStatus);
                    viewData = toTransitionStatusView(transitionMatrixStatus);
                    break;

                case "activity":
                    viewSchema = toActivitySchema();
                    viewData = toActivityView();
                    break;

                case "activityStatus":
                    viewSchema = toActivityStatusSchema();
                    viewData = toActivityStatusView();
                    break;

                case "performance":
                    viewSchema = toPerformanceSchema();
                    viewData = toPerformanceView();
                    break;

                case "durationPerformance":
                    // Reuses the performance schema because both performance vectors have the same
                    // six positions.
                    viewSchema = toPerformanceSchema();
                    viewData = toDurationPerformanceView();
                    break;

                case "success":
                    viewSchema = toSuccessSchema();
                    viewData = toSuccessView();
                    break;

                case "durationActivityPerformance":
                    viewSchema = toDurationActivityPerformanceSchema();
                    viewData = toDurationActivityPerformanceView();
                    break;

                default:
                    // Any name other than the views above stops the whole conversion.
                    throw new RuntimeException("Unexisting view");
            }

            // The first view becomes the result as it is; later views are appended to it. An empty
            // views array returns two nulls.
            if (dataMatrix == null) {
                dataMatrix = viewData;
                schema = viewSchema;
            } else {
                dataMatrix = Utility.concatenate(dataMatrix, viewData);
                schema = Utility.concatenate(schema, viewSchema);
            }
        }
        // Callers cast index 0 to the data matrix and index 1 to the schema.
        return new Object[] {dataMatrix, schema};
    }

    @Override
    public Data toRegressionData(String[] views) {

        Object[] obj = toData(views);
        double[][] dataMatrix = (double[][]) obj[0];
        String[] schema = (String[]) obj[1];
        // One exam score per example, taken from the exams gathered by populate.
        double[] target = examScore();
        String targetSchema = examScoreSchema();

        return new Data(schema, dataMatrix, targetSchema, target);
    }

    public Data toClassificationData(String[] views) {
        Object[] obj = toData(views);
        double[][] dataMatrix = (double[][]) obj[0];
        String[] schema = (String[]) obj[1];
        String[] target = examSuccessScore();
        String targetSchema = examSuccessScoreSchema();
        return new Data(schema, dataMatrix, targetSchema, target);
    }

    /**
     * Reads logExample.txt from the working directory and prints the log and its regression data
     * for four views.
     */
    public static void main(String[] args) throws IOException {
        String[] views = {"activity", "performance", "transition", "success"};

        BufferedReader reader;
        reader = new BufferedReader(new FileReader("logExample.txt"));
        Log log = new Log(reader);
        System.out.println(log);
        reader.close();
        VectorizedLog vectorizedLog = new VectorizedLog(log);
        Data dt = vectorizedLog.toRegressionData(views);
        System.out.println(dt);
    }

}
