package main;

import data.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Command-line entry point that trains a classification model, round-trips it through a file and
 * predicts one test case.
 */
public class VITEKometaClassificationMainClass {

  private ClassificationPredictiveModel model;

  /**
   * classType can be: NB, J48, Log, SMO, KNN, SMOPoly, RF
   *
   * @param views - e.g. "activity,performance,transition,success" or
   *        "activity,performance,transition"
   * @param learnerClass - e.g. NB, J48, Log, SMO, KNN, SMOPoly, RF
   * @param logFile - e.g. "OutputLog_BTN_30Training.txt" or "logExample.txt"
   * @param pca - e.g. 0.9, or -1 to apply no PCA
   */
  VITEKometaClassificationMainClass(String[] views, String learnerClass, String logFile, float pca)
      throws Exception {
    model = new ClassificationPredictiveModel(views, learnerClass, logFile, pca);
  }

  VITEKometaClassificationMainClass(ClassificationPredictiveModel model) {
    this.model = model;
  }


  /**
   * @param l - a new case to be predicted
   * @return the predicted class label
   * @throws OneExampleException if the log holds more than one case
   * @throws Exception if any unexpected error occurs while predicting
   */
  public String predict(Log l) throws OneExampleException, Exception {
    // Only logs with more than one case are rejected. An empty log goes on to the model.
    if (l.size() > 1)
      throw new OneExampleException();
    return model.predict(l);
  }

  /**
   * -view activity,performance,transition,success
   * 
   * -pca 0.9
   *
   * -learnC "J48"
   *
   * -logTrain logExample.txt
   *
   * -logTest logExampleTesting.txt
   */
  public static void main(String[] args) throws Exception {
    String[] views = "activity,performance,transition,success".split(",");

    float pca = -1;
    String learnerClass = "KNN";
    String logFile = "logExample.txt";
    String logFileTesting = "logExampleTesting.txt";

    // Each flag takes the next argument as its value. Unknown arguments are skipped, and a flag in
    // last place throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < args.length; i++) {

      switch (args[i]) {
      case "-pca":
        // A non-numeric value throws NumberFormatException. Values outside (0, 1], such as the
        // default -1, train without PCA.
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
      case "-learnC":
        learnerClass = args[++i];
        break;
      }
    }

    VITEKometaClassificationMainClass vite =
        new VITEKometaClassificationMainClass(views, learnerClass, logFile, pca);

    // The model is written to <millis>.dmp and read back, so the prediction below runs on the
    // deserialized copy. The file stays on disk.
    Long x = System.currentTimeMillis();

    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(x + ".dmp"));

    vite.model.save(out);
    out.close();

    ObjectInputStream in = new ObjectInputStream(new FileInputStream(x + ".dmp"));
    ClassificationPredictiveModel m = (ClassificationPredictiveModel) in.readObject();
    vite = new VITEKometaClassificationMainClass(m);
    in.close();

    BufferedReader br = new BufferedReader(new FileReader(logFileTesting));
    // The test log is read with the dictionary stored in the model, not a new one.
    Log l = new Log(br, m.getDictionary());
    br.close();

    String pred = vite.predict(l);
    // Only the label "1" counts as approved. Every other label prints Not approved.
    if (pred.equals("1"))
      System.out.println("Predicting" + " ... Approved");
    else
      System.out.println("Predicting" + " ... Not approved");
  }
}
