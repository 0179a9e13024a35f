/*
 * Checks the views that VectorizedLog builds from one small trace with two exams. Each exam yields
 * one row of the events before it, whose target is that exam's score, or pass or fail for
 * classification. The data helper vectorizes LOG for a single view, and names lists the attribute
 * names in column order. The last test checks that PrecomputedVectorizedLog maps a new case onto
 * the training columns.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import support.Output;
import weka.core.Instance;
import weka.core.Instances;

public class VectorizedLogTest {

	/**
	 * The dictionary is exam 0, A 1 and B 2, and minscore is 50; the first exam scores 50 and the
	 * second scores 30.
	 */
	static final String LOG = "A,B\nminscore:50\nbegin(s1)\n" + "scene,A,0,ok,10\n"
			+ "scene,B,10,failed,30\n" + "scene,A,40,ok,20\n" + "exam,1,100,50,50\n"
			+ "scene,B,200,ok,40\n" + "exam,2,300,30,60\n" + "end(s1)\n";

	static Instances data(String view) throws Exception {
		Log log = LogTest.log(LOG);
		return new VectorizedLog(log).toRegressionData(new String[] { view }).toArff();
	}

	static List<String> names(Instances instances) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < instances.numAttributes(); i++)
			names.add(instances.attribute(i).name());
		return names;
	}

	@Test
	public void mainPrintsOneRowPerExamWithTheSuccessView() throws Exception {
		String out = Output.of(() -> VectorizedLog.main(new String[0]));

		assertTrue(out.contains("@attribute KinematicsPercSuccess numeric"));
		assertTrue(out.contains("@attribute examScoreExam numeric"));
		String rows = out.substring(out.indexOf("@data")).trim();
		assertEquals(27, rows.split("\n").length - 1);
	}

	@Test
	public void eachViewVectorizesTheEventsBeforeTheExam() throws Exception {
		// Worked for the first row, which covers the events before exam 1: A occurs twice and B
		// once, giving activity {0,2,1}. A ok twice and B failed once fill the status columns
		// Atrue and Bfalse. A-B and B-A are columns 2 and 4 of the five transitions the whole log
		// holds. durationActivityPerformance has five values per activity: zeros for exam, then
		// values from A's durations 10 and 20, then B's single 30.
		Object[][] expected = {
				{ "activity", new double[] { 0, 2, 1 } },
				{ "activityStatus", new double[] { 0, 2, 0, 0, 1 } },
				{ "performance", new double[] { 3, 40, 10, 30, 20, 30 } },
				{ "durationPerformance", new double[] { 3, 60, 10, 30, 20, 20 } },
				{ "transition", new double[] { 0, 0, 1, 0, 1 } },
				{ "transitionStatus", new double[] { 0, 0, 1, 0, 1 } },
				{ "success", new double[] { 100, 0 } },
				{ "durationActivityPerformance",
						new double[] { 0, 0, 0, 0, 0, 30, 15, 10, 20, 20, 30, 30, 30, 30, 30 } } };

		for (Object[] view : expected) {
			Instances instances = data((String) view[0]);
			double[] row = instances.instance(0).toDoubleArray();
			// Drops the last column, the class value, so only the features are compared.
			double[] features = new double[row.length - 1];
			System.arraycopy(row, 0, features, 0, features.length);

			assertEquals(2, instances.numInstances());
			assertArrayEquals((String) view[0], (double[]) view[1], features, 1e-9);
			assertEquals(50, instances.instance(0).classValue(), 0);
		}
	}

	@Test
	public void transitionsAreNamedOnceInRowOrder() throws Exception {
		// Pairs sort by row index and then by column index, so exam-B comes first, then A-exam and
		// A-B, then B-exam and B-A.
		assertEquals(List.of("exam-B", "A-exam", "A-B", "B-exam", "B-A", "examScoreExam"),
				names(data("transition")));
		assertEquals(List.of("exam-Btrue", "Atrue-exam", "Atrue-Bfalse", "Btrue-exam",
				"Bfalse-Atrue", "examScoreExam"), names(data("transitionStatus")));
	}

	@Test(expected = RuntimeException.class)
	public void anUnknownViewIsRefused() throws Exception {
		data("colour");
	}

	@Test
	public void classificationPassesAtTheMinimumScore() throws Exception {
		Instances instances = new VectorizedLog(LogTest.log(LOG))
				.toClassificationData(new String[] { "activity" }).toArff();

		assertTrue(instances.classAttribute().isNominal());
		assertEquals(instances.numAttributes() - 1, instances.classIndex());
		// The first exam's 50 equals minscore 50 and counts as a pass, label 1; the second exam's
		// 30 is a fail.
		assertEquals("1", instances.instance(0).stringValue(instances.classIndex()));
		assertEquals("0", instances.instance(1).stringValue(instances.classIndex()));
	}

	@Test
	public void aCaseToPredictUsesTheTrainingColumns() throws Exception {
		Log training = LogTest.log(LOG);
		VectorizedLog vectorized = new VectorizedLog(training);
		String[] views = { "activity", "transition", "transitionStatus" };
		Instances train = vectorized.toRegressionData(views).toArff();
		Log test = new Log(new BufferedReader(new StringReader(
				"A,B\nminscore:50\nbegin(t)\nscene,B,0,ok,1\nscene,B,5,ok,1\nscene,A,9,ok,1\nend(t)\n")),
				training.getDictionary());

		Instance instance = new PrecomputedVectorizedLog(test, vectorized.getTransitionMatrix(),
				vectorized.getTransitionMatrixStatus()).toRegressionData(views).instance(null);

		// Equal headers show that the test case gets the training columns, not columns built from
		// its own trace.
		assertTrue(train.equalHeaders(instance.dataset()));
		// of B-B, B-A, Btrue-Btrue and Btrue-Atrue only B-A is a training transition
		assertArrayEquals(new double[] { 0, 1, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0 },
				Arrays.copyOf(instance.toDoubleArray(), 13), 1e-9);
		// The test trace holds no exam, so SingleData leaves its target missing.
		assertTrue(instance.classIsMissing());
	}
}
