/*
 * Runs CVMainClass.main without arguments and checks that M5 reports AvgMSE and AvgMAE and that
 * some grid search prints BestGamma. It also checks that each listed classifier prints an AvgE
 * line.
 */
package main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.Output;

public class CVMainClassTest {

  @Test
  public void crossValidatesEveryLearner() throws Exception {
    String out = Output.of(() -> CVMainClass.main(new String[0]));

    assertTrue(out.matches("(?s).*\nM5 AvgMSE:[0-9.E-]+ AvgMAE:[0-9.E-]+\n.*"));
    assertTrue(out.contains("BestGamma:"));
    String[] names = { "kNNClassifier", "J48", "NaiveBayes", "Logistic", "SVM", "SVMPoly", "RandomForest" };
    for (String name : names)
      assertTrue(name, out.matches("(?s).*\n" + name + " AvgE:[0-9.E-]+\n.*"));
  }
}
