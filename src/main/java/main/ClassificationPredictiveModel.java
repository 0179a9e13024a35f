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
import java.io.ObjectOutputStream;
import java.io.Serializable;

import machinelearning.classification.Classification;
import machinelearning.classification.J48;
import machinelearning.classification.Logistic;
import machinelearning.classification.NaiveBayes;
import machinelearning.classification.RandomForest;
import machinelearning.classification.SVM;
import machinelearning.classification.SVMPoly;
import machinelearning.classification.kNNClassifier;
import machinelearning.regression.PCATransformer;

import weka.core.Instances;

/**
 * Keeps the training-time state needed to predict whether a new log passes its next exam: the
 * views, dictionary, transition matrices, optional PCA and the built classifier.
 */
public class ClassificationPredictiveModel implements Serializable {
  private String[] views = null;
  private Dictionary dictionary = null;
  private TransitionMatrix transitionMatrix = null;
  private TransitionMatrixStatus transitionMatrixStatus = null;
  private PCATransformer pcaTransformer = null;
  private Classification classifier;

  /**
   * Creates a predictive model out of a log
   * 
   * learnerClass can be "NB", "J48", "Log", "SMO", "KNN", "SMOPoly", "RF"
   * 
   * @param views
   * @param learnerClass
   * @param logFile
   * @param pca variance to preserve; values outside (0, 1] apply no PCA transformation
   * @throws Exception
   */
  public ClassificationPredictiveModel(String[] views, String learnerClass, String logFile, float pca)
      throws Exception {
    this.views = views;
    switch (learnerClass) {
    case "NB":
      classifier = new NaiveBayes();
      break;
    case "J48":
      classifier = new J48();
      break;
    case "Log":
      classifier = new Logistic();
      break;
    case "SMO":
      classifier = new SVM();
      break;
    case "KNN":
      classifier = new kNNClassifier();
      break;
    case "SMOPoly":
      classifier = new SVMPoly();
      break;
    case "RF":
      classifier = new RandomForest();
      break;
    default:
      throw new Exception("Unknown classification learner!");
    }

    Log l;
    try (BufferedReader br = new BufferedReader(new FileReader(logFile))) {
      l = new Log(br);
    }
    this.dictionary = l.getDictionary();
    VectorizedLog v = new VectorizedLog(l);
    Data dt = v.toClassificationData(views);
    if (v.serializeTransitionMatrix())
      this.transitionMatrix = v.getTransitionMatrix();

    if (v.serializeTransitionMatrixStatus())
      this.transitionMatrixStatus = v.getTransitionMatrixStatus();

    Instances x = dt.toArff();
    if (pca > 0 && pca <= 1) {
      pcaTransformer = new PCATransformer(pca, x);
      x = pcaTransformer.apply(x);
    }
    classifier.build(x);
  }

  public void save(ObjectOutputStream out) throws IOException {
    out.writeObject(this);
  }

  public Dictionary getDictionary() {
    return this.dictionary;
  }

  /**
   * @return the predicted class label, "1" for a pass and "0" for a fail
   */
  public String predict(Log l) throws Exception {
    PrecomputedVectorizedLog v = new PrecomputedVectorizedLog(l, transitionMatrix, transitionMatrixStatus);
    SingleData sd = v.toClassificationData(views);
    return this.classifier.predict(sd.instance(pcaTransformer));
  }

}
