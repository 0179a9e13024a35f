/*
 * Trains one regression learner on a log file and keeps what is needed to score later cases the
 * same way: the view list, the log dictionary, optional transition statistics and an optional PCA
 * projection. Java serialization of the whole object carries the model between runs, so save and
 * load are used as a pair. The constructor or load must run before predict, which vectorizes a new
 * log against the stored statistics.
 */
package main;

import data.Data;
import data.Dictionary;
import data.Log;
import data.PrecomputedVectorizedLog;
import data.SingleData;
import data.TransitionMatrix;
import data.TransitionMatrixStatus;
import data.VectorizedLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import machinelearning.regression.KNNRegressor;
import machinelearning.regression.M5;
import machinelearning.regression.PCATransformer;
import machinelearning.regression.Regressor;
import machinelearning.regression.SMOReg;
import machinelearning.regression.SMORegPoly;

import weka.core.Instances;

public class RegressionPredictiveModel implements Serializable {
  private String[] views = null;
  private Dictionary dictionary = null;
  private TransitionMatrix transitionMatrix = null;
  private TransitionMatrixStatus transitionMatrixStatus = null;
  private PCATransformer pcaTransformer = null;
  private Regressor reg;

  /**
   * Creates a predictive model out of a log
   * 
   * learnerReg can be "KNN", "SMORegPoly", "SMOReg", "M5"
   * 
   * @param views
   * @param learnerReg
   * @param logFile
   * @param pca variance to preserve; values outside (0, 1] apply no PCA transformation
   * @throws Exception
   */
  public RegressionPredictiveModel(String[] views, String learnerReg, String logFile, float pca) throws Exception {    
    this.views = views;
    // The name must match one of the four labels exactly; any other name throws before the log
    // file is opened.
    switch (learnerReg) {
    case "KNN":
      reg = new KNNRegressor();
      break;
    case "M5":
      reg = new M5();
      break;
    case "SMOReg":
      reg = new SMOReg();
      break;
    case "SMORegPoly":
      reg = new SMORegPoly();
      break;
    default:
      throw new Exception("Unknown regression learner!");
    }

    Log l;
    // try-with-resources closes the reader even if parsing throws.
    try (BufferedReader br = new BufferedReader(new FileReader(logFile))) {
      l = new Log(br);
    }
    // Kept so that test logs can later be parsed with the same dictionary, as the regression and
    // classification driver mains do.
    this.dictionary = l.getDictionary();
    VectorizedLog v = new VectorizedLog(l);
    Data dt = v.toRegressionData(views);
    // Each matrix is stored only when VectorizedLog asks for it; otherwise the field stays null,
    // and predict passes that null to PrecomputedVectorizedLog.
    if (v.serializeTransitionMatrix())
      this.transitionMatrix = v.getTransitionMatrix();

    if (v.serializeTransitionMatrixStatus())
      this.transitionMatrixStatus = v.getTransitionMatrixStatus();

    Instances x = dt.toArff();
    // For example, 0.9 or 1 fits PCA on the training instances, while -1 or 1.5 skip it and leave
    // pcaTransformer null.
    if (pca > 0 && pca <= 1) {
      pcaTransformer = new PCATransformer(pca, x);
      x = pcaTransformer.apply(x);
    }
    reg.build(x);
  }

  public void save(ObjectOutputStream out) throws IOException {
    // Writes the whole object graph, so reg, pcaTransformer, the dictionary and both matrices must
    // be serializable, or writeObject throws.
    out.writeObject(this);
  }

  public static RegressionPredictiveModel load(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    return (RegressionPredictiveModel) in.readObject();
  }

  public Dictionary getDictionary() {
    return this.dictionary;
  }

  public double predict(Log l) throws Exception {
    // Uses the training-time matrices instead of recomputing them from l, so a single new case is
    // encoded the same way as the training data.
    PrecomputedVectorizedLog v = new PrecomputedVectorizedLog(l,transitionMatrix,transitionMatrixStatus);
    SingleData sd = v.toRegressionData(views);
    // pcaTransformer is passed even when it is null, so the instance gets the same projection, or
    // none, that reg was built on.
    return this.reg.predict(sd.instance(pcaTransformer));
  }

}
