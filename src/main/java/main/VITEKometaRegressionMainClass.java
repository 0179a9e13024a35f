package main;

import data.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Command-line entry point for the regression model. It follows the same steps as the
 * classification entry point, with -learnR in place of -learnC.
 */
public class VITEKometaRegressionMainClass {
  private RegressionPredictiveModel model;

  /**
   * regType can be: KNN, SMOReg, M5, SMORegPoly
   *
   * @param views - view in form activity,performance,transition,success
   * @param learnerReg - regression: KNN, M5, SMORegPoly or SMOReg
   * @param logFile - name of log file to be used to create the predictive model
   * @param pca - amount of variance to be preserved after dimensionality reduct - e.g. PCATreshold=0.9 or greater
   *        then 1 if no dim. red. is used
   * @throws Exception - if file not found or any unexpected error while preparing of data, creation of model etc.
   */

  VITEKometaRegressionMainClass(String[] views, String learnerReg, String logFile, float pca)
      throws Exception {
    model = new RegressionPredictiveModel(views, learnerReg, logFile, pca);
  }

  VITEKometaRegressionMainClass(RegressionPredictiveModel m) {
    model = m;
  }

  /**
   * @param l - a Log with one case that we want to predict
   * @return a regression result
   * @throws OneExampleException if case has more then one example in Log
   * @throws Exception if any unexpected error while making prediction
   */
  public double predict(Log l) throws OneExampleException, Exception {
    // Logs with more than one case are rejected. An empty log is passed on to the model.
    if (l.size() > 1)
      throw new OneExampleException();
    return model.predict(l);
  }

  public static void main(String[] args) throws Exception {
    // The default views leave out success, unlike the classification entry point.
    String[] views = "activity,performance,transition".split(",");
    float pca = -1;
    String learnerReg = "KNN";
    String logFile = "logExample.txt";
    String logFileTesting = "logExampleTesting.txt";

    // Each flag consumes the following argument. Unrecognised arguments are ignored, and a
    // trailing flag with no value throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < args.length; i++) {
      switch (args[i]) {
      case "-pca":
        // Values outside (0, 1], such as the default -1, train without PCA. A non-numeric value
        // throws NumberFormatException.
        pca = new Float(args[++i]);
        break;
      case "-view":
        views = args[++i].split(",");
        break;
      case "-logTrain":
        logFile = args[++i];
        break;
      case "-logTest":
        logFileTesting = args[++i];
        break;
      case "-learnR":
        learnerReg = args[++i];
        break;
      }
    }

    VITEKometaRegressionMainClass vite =
        new VITEKometaRegressionMainClass(views, learnerReg, logFile, pca);

    // The model is saved to <millis>.dmp and reloaded, so the prediction uses the deserialized
    // copy. The file is not removed.
    Long x = System.currentTimeMillis();

    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(x + ".dmp"));

    vite.model.save(out);
    out.close();

    ObjectInputStream in = new ObjectInputStream(new FileInputStream(x + ".dmp"));
    RegressionPredictiveModel m = (RegressionPredictiveModel) in.readObject();
    vite = new VITEKometaRegressionMainClass(m);
    in.close();

    BufferedReader br = new BufferedReader(new FileReader(logFileTesting));
    // The test log is read with the model's stored dictionary rather than a fresh one.
    Log l = new Log(br, m.getDictionary());
    br.close();

    double pred = vite.predict(l);
    System.out.println("Predicting" + " ..." + pred);
  }
}
