/*
 * Tests RegressionPredictiveModel and VITEKometaRegressionMainClass with five views. The tests run
 * main with the M5 learner and reload each learner's model through RegressionPredictiveModel.load.
 * They also check that a two-case log and an unknown learner name are refused.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class VITEKometaRegressionMainClassTest {

  static final String[] VIEWS = "activityStatus,durationPerformance,transitionStatus,success,durationActivityPerformance".split(",");

  @Test
  public void predictsTheScoreOfTheTestCase() throws Exception {
    String out = Models.run(() -> VITEKometaRegressionMainClass.main(new String[] { "-learnR", "M5" }));

    // The output must end with Predicting ... followed directly by the number and one line break.
    assertTrue(out, out.matches("(?s).*\nPredicting \\.\\.\\.[0-9.E-]+\n"));
  }

  @Test
  public void aReloadedModelPredictsAsBefore() throws Exception {
    for (String learner : new String[] { "KNN", "M5", "SMOReg", "SMORegPoly" }) {
      RegressionPredictiveModel model = new RegressionPredictiveModel(VIEWS, learner, "logExample.txt", 0.9f);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      model.save(new ObjectOutputStream(bytes));

      RegressionPredictiveModel reloaded = RegressionPredictiveModel.load(
          new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

      double before = model.predict(Models.log("logExampleTesting.txt", model.getDictionary()));
      double after = reloaded.predict(Models.log("logExampleTesting.txt", reloaded.getDictionary()));
      // A delta of 0 requires the reloaded model to give an identical score.
      assertEquals(learner, before, after, 0);
      assertTrue(learner, before > 0 && before < 100);
    }
  }

  @Test(expected = OneExampleException.class)
  public void aLogOfTwoCasesIsRefused() throws Exception {
    // KNN runs without PCA, as -1 lies outside (0, 1]; the several cases of logExample.txt make
    // predict throw.
    RegressionPredictiveModel model = new RegressionPredictiveModel(VIEWS, "KNN", "logExample.txt", -1);

    new VITEKometaRegressionMainClass(model).predict(Models.log("logExample.txt", model.getDictionary()));
  }

  @Test
  public void anUnknownLearnerIsRefusedBeforeTheLogIsRead() {
    try {
      // The missing file is never opened, because the learner name is checked first.
      new RegressionPredictiveModel(VIEWS, "Tree", "no such log", -1);
    } catch (Exception e) {
      assertEquals("Unknown regression learner!", e.getMessage());
      return;
    }
    throw new AssertionError("no exception");
  }
}
