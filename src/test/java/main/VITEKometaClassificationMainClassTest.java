/*
 * Tests ClassificationPredictiveModel and VITEKometaClassificationMainClass on logExample.txt and
 * logExampleTesting.txt: from the command line, after a serialization round trip, and on input
 * that must be refused.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class VITEKometaClassificationMainClassTest {

  static final String[] VIEWS = "activity,performance,transition,success".split(",");

  @Test
  public void predictsWhetherTheTestCasePasses() throws Exception {
    // With J48 and PCA keeping variance 0.9, the printed output must be exactly one prediction
    // line.
    String out = Models.run(() -> VITEKometaClassificationMainClass.main(new String[] { "-learnC", "J48", "-pca", "0.9" }));

    assertEquals("Predicting ... Approved\n", out.replace("\r", ""));
  }

  @Test
  public void aReloadedModelPredictsAsBefore() throws Exception {
    for (String learner : new String[] { "NB", "J48", "Log", "SMO", "KNN", "SMOPoly", "RF" }) {
      ClassificationPredictiveModel model = new ClassificationPredictiveModel(VIEWS, learner, "logExample.txt", 0.9f);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Writing the model to a byte array and reading it back checks that it survives
      // serialization and still predicts the same label.
      model.save(new ObjectOutputStream(bytes));

      ClassificationPredictiveModel reloaded = (ClassificationPredictiveModel) new ObjectInputStream(
          new ByteArrayInputStream(bytes.toByteArray())).readObject();

      String before = model.predict(Models.log("logExampleTesting.txt", model.getDictionary()));
      assertEquals(learner, before, reloaded.predict(Models.log("logExampleTesting.txt", reloaded.getDictionary())));
      // Each learner must return one of the two class labels, 0 or 1.
      assertEquals(learner, true, before.equals("0") || before.equals("1"));
    }
  }

  @Test(expected = OneExampleException.class)
  public void aLogOfTwoCasesIsRefused() throws Exception {
    // logExample.txt holds more than one case, which predict refuses; -1 lies outside (0, 1], so
    // no PCA is applied.
    ClassificationPredictiveModel model = new ClassificationPredictiveModel(VIEWS, "NB", "logExample.txt", -1);

    new VITEKometaClassificationMainClass(model).predict(Models.log("logExample.txt", model.getDictionary()));
  }

  @Test
  public void anUnknownLearnerIsRefusedBeforeTheLogIsRead() {
    try {
      // No file of that name is needed, because the learner switch throws before the log is
      // opened.
      new ClassificationPredictiveModel(VIEWS, "Tree", "no such log", -1);
    } catch (Exception e) {
      assertEquals("Unknown classification learner!", e.getMessage());
      return;
    }
    throw new AssertionError("no exception");
  }
}
