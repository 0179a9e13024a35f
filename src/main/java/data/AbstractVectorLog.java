/*
 * Turns each trace of a Log into one Example, holding a sub-trace and the exam that follows it,
 * and then builds feature tables from those examples. The constructor calls the subclass's
 * populate once per trace, which appends to view. Each to...View method gives one row per example,
 * in view order, using a Trace.SubTrace projection over the log's dictionary. Each matching
 * to...Schema method names the columns of that view. The transition views take the matrix as an
 * argument, and the fields only record which matrices a subclass supplied.
 */
package data;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractVectorLog extends LinkedList<Trace> {
	
	protected Log log = null;

	/**
	 * Pairs a sub-trace with the exam after it; nextExam may be null, which examScore and
	 * examSuccessScore do not check.
	 */
	protected class Example {
		Trace.SubTrace descriptive;
		private Exam nextExam = null;

		Example(Trace.SubTrace descriptive, Exam nextExam) {
			this.descriptive = descriptive;
			this.nextExam = nextExam;
		}

		public String toString() {
			return descriptive + "##" + nextExam + "\n";
		}
	}

	/**
	 * The field initializer runs before the constructor body, so populate can already append to
	 * this list when the constructor calls it.
	 */
	protected List<Example> view = new LinkedList<Example>();

	protected TransitionMatrixStatus transitionMatrixStatus = null;
	protected TransitionMatrix transitionMatrix = null;

	/**
	 * Subclass constructors have not run yet when populate is called here, so populate must not
	 * depend on fields that a subclass assigns after super.
	 */
	public AbstractVectorLog(Log log) {
		// init
		this.log = log;

		// log population
		for (Trace trace : this.log)
			populate(trace);

	}

	abstract void populate(Trace trace);

	public String toString() {
		String output = "";
		for (Example example : view)
			output += example + "\n";
		return output;
	}

	// activity view
	double[][] toActivityView() {
		double[][] data = new double[view.size()][log.getDictionary().size()];

		int i = 0;
		for (Example e : view) {
			// Row i becomes the array that toActivitySpace returns, so the row length is set by
			// that call and not by the size allocated above.
			data[i] = e.descriptive.toActivitySpace(log.getDictionary());
			i++;
		}

		return data;
	}

	String[] toActivitySchema() {
		String[] schema = new String[log.getDictionary().size()];

		// Column j is named after dictionary entry j, so column order follows the dictionary.
		for (int j = 0; j < schema.length; j++)
			schema[j] = log.getDictionary().get(j);

		return schema;
	}

	// performance view
	double[][] toPerformanceView() {
		double[][] data = new double[view.size()][6];

		int i = 0;
		for (Example e : view) {
			data[i] = e.descriptive.toPerformanceSpace(log.getDictionary());
			i++;
		}

		return data;
	}
	
	// duration performance view
		double[][] toDurationPerformanceView() {
			double[][] data = new double[view.size()][6];

			int i = 0;
			for (Example e : view) {
				data[i] = e.descriptive.toDurationPerformanceSpace(log.getDictionary());
				i++;
			}

			return data;
		}

	String[] toPerformanceSchema() {
		// These six names label both toPerformanceView and toDurationPerformanceView.
		String[] schema = { "Size", "Duration", "TimeDifferenceMin",
				"TimeDifferenceMax", "TimeDifferenceMean",
				"TimeDifferenceMedian" };

		return schema;
	}

	// transition view
	double[][] toTransitionView(TransitionMatrix transitionMatrix) {
		double[][] data = new double[view.size()][transitionMatrix.size()];

		int i = 0;
		for (Example e : view) {
			data[i] = e.descriptive.toTransitionSpace(transitionMatrix,
					log.getDictionary());
			i++;
		}

		return data;
	}

	String[] toTransitionSchema(TransitionMatrix transitionMatrix) {

		String[] schema = new String[transitionMatrix.size()];

		int i = 0;
		// There is one name per couple, in the matrix's iteration order.
		for (Couple c : transitionMatrix) {
			schema[i] = c.getName(log.getDictionary());

			i++;
		}

		return schema;
	}

	// activity Status View
	double[][] toActivityStatusView() {
		double[][] data = new double[view.size()][log.getDictionary().size()
				* 2 - 1];
		int i = 0;
		for (Example e : view) {
			data[i] = e.descriptive.toActivityStatusSpace(log.getDictionary());
			i++;
		}

		return data;
	}

	String[] toActivityStatusSchema() {
		// For a dictionary of size 3 this builds [d0, d1true, d1false, d2true, d2false]: entry 0
		// keeps a single column, and each later entry j gets columns 2j-1 and 2j, which are the
		// slots Scene.getStatusIndex picks for status true and false.
		String[] schema = new String[log.getDictionary().size() * 2 - 1];

		schema[0] = log.getDictionary().get(0);

		for (int j = 1; j <= (schema.length - 1) / 2; j++) {
			schema[j * 2 - 1] = log.getDictionary().get(j) + "true";
			schema[j * 2] = log.getDictionary().get(j) + "false";
		}

		return schema;
	}

	// transition Status View
	double[][] toTransitionStatusView(TransitionMatrixStatus transitionMatrix) {
		double[][] data = new double[view.size()][transitionMatrix.size()];
		int i = 0;
		for (Example e : view) {
			data[i] = e.descriptive.toTransitionStatusSpace(transitionMatrix,
					log.getDictionary());
			i++;
		}

		return data;
	}

	String[] toTransitionStatusSchema(TransitionMatrixStatus transitionMatrix) {
		String[] schema = new String[transitionMatrix.size()];

		int i = 0;
		for (Couple c : transitionMatrix) {
			schema[i] = c.getName(log.getDictionary());

			i++;
		}
		return schema;
	}

	// Success view

	double[][] toSuccessView() {
		double[][] data = new double[view.size()][log.getDictionary().size() - 1];
		int i = 0;
		for (Example e : view) {
			data[i] = e.descriptive.toSuccessSpace(log.getDictionary());
			i++;
		}

		return data;
	}

	String[] toSuccessSchema() {
		// Entry 0 is skipped, so for a dictionary of size 3 the schema is [d1PercSuccess,
		// d2PercSuccess].
		String[] schema = new String[log.getDictionary().size() - 1];

		String name = null;
		int size = log.getDictionary().size();
		for (int j = 1; j < size; j++) {
			name = log.getDictionary().get(j);
			schema[j - 1] = name + "PercSuccess";
		}
		return schema;
	}

	// activity performance view

	double[][] toDurationActivityPerformanceView() {
		double[][] data = new double[view.size()][log.getDictionary().size()*5];
		int i = 0;
		for (Example e : view) {
			data[i] = e.descriptive
					.toDurationActivityPerformanceSpace(log.getDictionary());
			i++;
		}
		return data;
	}

	String[] toDurationActivityPerformanceSchema() {
		// each activity has 5 features
		String[] schema = new String[log.getDictionary().size() * 5];
		//feature names for each activity
		String prefix = null;
		int i = 0;
		// Activity j fills columns 5j to 5j+4, in the order Total, Mean, Min, Max, Median.
		for (int j = 0; j < log.getDictionary().size(); j++) {
			prefix = log.getDictionary().get(j);
			schema[i++] = prefix + "Total";
			schema[i++] = prefix + "Mean";
			schema[i++] = prefix + "Min";
			schema[i++] = prefix + "Max";
			schema[i++] = prefix + "Median";
		}
		return schema;
	}

	double[] examScore() {
		double[] output = new double[view.size()];
		int i = 0;
		for (Example e : view) {
			// This needs every example to carry a nextExam; an example built with null throws
			// here.
			output[i] = e.nextExam.getScore();
			i++;
		}

		return output;
	}

	String examScoreSchema() {
		return "examScore" + "Exam";
	}

	// Class 1 if the score reaches Exam.MINSCORE, 0 otherwise
	String[] examSuccessScore() {
		String[] output = new String[view.size()];
		int i = 0;
		for (Example e : view) {
			// This uses the same threshold as Exam.successful. With MINSCORE 50, a score of 49.5
			// gives "0" and a score of 50 gives "1".
			output[i] = e.nextExam.getScore() >= Exam.MINSCORE ? "1" : "0";
			i++;
		}

		return output;
	}

	String examSuccessScoreSchema() {
		return "examSuccess" + "score" + "Exam {0,1}";
	}

	public abstract Data toRegressionData(String[] views);

	public boolean serializeTransitionMatrix() {
		// Returns true only after a subclass has assigned a transition matrix.
		return transitionMatrix != null;
	}

	public TransitionMatrix getTransitionMatrix() {
		return transitionMatrix;
	}

	public boolean serializeTransitionMatrixStatus() {
		return transitionMatrixStatus != null;
	}

	public TransitionMatrixStatus getTransitionMatrixStatus() {
		return transitionMatrixStatus;
	}

	public int size() {
		// Counts examples in view, not the traces held by the inherited list.
		return view.size();
	}
}
