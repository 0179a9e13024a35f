/*
 * Vectorizes a log into a single feature vector for prediction. Each trace becomes a whole
 * sub-trace with no following exam. toData then joins the requested views, taking only the first
 * example's row.
 */
package data;

import matrix.Utility;

public class PrecomputedVectorizedLog extends AbstractVectorLog {
	
	public PrecomputedVectorizedLog(Log log,
			TransitionMatrix transitionMatrix,
			TransitionMatrixStatus transitionMatrixStatus) {
		// The transition matrices are assigned only after super returns, so populate runs without
		// them; the views read them later.
		super(log);
		this.transitionMatrix = transitionMatrix;
		this.transitionMatrixStatus = transitionMatrixStatus;
	}

	@Override
	void populate(Trace trace) {
		Trace.SubTrace subtrace = trace.convertToSubTrace();
		// The exam slot is null, so examScore and examSuccessScore cannot be used on this log.
		Example example = new Example(subtrace, null);
		view.add(example);
	}

	private Object[] toData(String[] views) {

		double[][] viewData = null;
		String[] viewSchema = null;

		double[] dataMatrix = null;
		String[] schema = null;

		for (String v : views) {

			switch (v) {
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

				viewSchema = toPerformanceSchema();
				viewData = toDurationPerformanceView();

				break;

			case "transition":

				viewSchema = toTransitionSchema(transitionMatrix);
				viewData = toTransitionView(transitionMatrix);

				break;

			case "transitionStatus":

				viewSchema = toTransitionStatusSchema(transitionMatrixStatus);
				viewData = toTransitionStatusView(transitionMatrixStatus);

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
				// An unknown view name stops the whole build; an empty views array leaves both
				// results null.
				throw new RuntimeException("Unexisting view");
			}

			if (dataMatrix == null) {
				// Only row 0 is used, so the log needs at least one trace. Views are combined
				// through Utility.concatenate in the order requested, and a repeated name adds its
				// columns twice.
				dataMatrix = viewData[0];
				schema = viewSchema;
			} else {
				dataMatrix = Utility.concatenate(dataMatrix, viewData[0]);
				schema = Utility.concatenate(schema, viewSchema);
			}
		}

		return new Object[] { dataMatrix, schema };
	}

	@Override
	public SingleData toRegressionData(String[] views) {

		Object[] obj = toData(views);

		double[] dataMatrix = (double[]) obj[0];
		String[] schema = (String[]) obj[1];

		// Regression and classification share toData and differ only in the target column name.
		String targetSchema = this.examScoreSchema();

		return new SingleData(schema, dataMatrix, targetSchema);
	}

	public SingleData toClassificationData(String[] views) {

		Object[] obj = toData(views);

		double[] dataMatrix = (double[]) obj[0];
		String[] schema = (String[]) obj[1];

		String targetSchema = this.examSuccessScoreSchema();

		return new SingleData(schema, dataMatrix, targetSchema);
	}

}
