package data;

import matrix.Utility;

public class PrecomputedVectorizedLog extends AbstractVectorLog {
	
	/**
	 * super(log) populates all rows before the matrices below are assigned; populate does not use
	 * them.
	 */
	public PrecomputedVectorizedLog(Log log,
			TransitionMatrix transitionMatrix,
			TransitionMatrixStatus transitionMatrixStatus) {
		super(log);
		this.transitionMatrix = transitionMatrix;
		this.transitionMatrixStatus = transitionMatrixStatus;
	}

	@Override
	void populate(Trace trace) {
		Trace.SubTrace subtrace = trace.convertToSubTrace();
		// No following exam is recorded, so these rows carry no score target.
		Example example = new Example(subtrace, null);
		view.add(example);
	}

	/**
	 * Only row 0 of each view is taken, so the log needs at least one trace. Views are appended in
	 * the requested order, and schema names follow the same order. An empty views array yields
	 * nulls.
	 */
	private Object[] todata(String[] views) {

		double[][] cdata = null;
		String[] cSchema = null;

		double[] dataMatrix = null;
		String[] schema = null;

		for (String v : views) {

			switch (v) {
			case "activity":

				cSchema = toActivitySchema();
				cdata = toActivityView();

				break;
			case "activityStatus":

				cSchema = toActivityStatusSchema();
				cdata = toActivityStatusView();

				break;
			case "performance":

				cSchema = toPerformanceSchema();
				cdata = toPerformanceView();

				break;

			case "durationPerformance":

				cSchema = toPerformanceSchema();
				cdata = toDurationPerformanceView();

				break;

			case "transition":

				cSchema = toTransitionSchema(transitionMatrix);
				cdata = toTransitionView(transitionMatrix);

				break;

			case "transitionStatus":

				cSchema = toTransitionStatusSchema(transitionMatrixStatus);
				cdata = toTransitionStatusView(transitionMatrixStatus);

				break;

			case "success":
				cSchema = toSuccessSchema();
				cdata = toSuccessView();

				break;

			case "durationActivityPerformance":

				cSchema = todurationActivityPerformanceSchema();
				cdata = todurationActivityPerformanceView();

				break;

			default:
				// An unknown view name aborts the whole conversion.
				throw new RuntimeException("Unexisting view");
			}

			if (dataMatrix == null) {
				dataMatrix = cdata[0];
				schema = cSchema;
			} else {
				dataMatrix = Utility.concatenate(dataMatrix, cdata[0]);
				schema = Utility.concatenate(schema, cSchema);
			}
		}

		// Slot 0 holds the feature values and slot 1 their names.
		Object[] obj = new Object[2];
		obj[0] = dataMatrix;
		obj[1] = schema;

		return obj;
	}

	@Override
	public SingleData toRegressionData(String[] views) {

		Object[] obj = todata(views);

		double[] dataMatrix = (double[]) obj[0];
		String[] schema = (String[]) obj[1];

		String targetSchema = this.examScoreSchema();

		SingleData d = new SingleData(schema, dataMatrix, targetSchema);

		return d;
	}

	public SingleData toClassificationData(String[] views) {

		Object[] obj = todata(views);

		double[] dataMatrix = (double[]) obj[0];
		String[] schema = (String[]) obj[1];

		String targetSchema = this.examSuccessScoreSchema();

		SingleData d = new SingleData(schema, dataMatrix, targetSchema);

		return d;
	}

}
