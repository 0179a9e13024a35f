/*
 * Reads a training log, turns it into regression data and then classification data over four
 * views, and cross-validates a series of learners on each, printing averaged errors. One
 * VectorizedLog feeds both data sets. Each data set gets its own CVEval, so the regression loop
 * and the classification loop score different targets.
 */
package main;

import data.Data;
import data.Log;
import data.VectorizedLog;

import evaluation.CVEval;

import java.io.BufferedReader;
import java.io.FileReader;

import machinelearning.classification.Classification;
import machinelearning.classification.J48;
import machinelearning.classification.Logistic;
import machinelearning.classification.NaiveBayes;
import machinelearning.classification.RandomForest;
import machinelearning.classification.SVM;
import machinelearning.classification.SVMPoly;
import machinelearning.classification.kNNClassifier;
import machinelearning.regression.KNNRegressor;
import machinelearning.regression.M5;
import machinelearning.regression.Regressor;
import machinelearning.regression.SMOReg;
import machinelearning.regression.SMORegPoly;

public class CVMainClass {
	/**
	 * Cross-validates the listed regression and classification learners on the training log
	 * and prints their average errors.
	 */
	public static void main(String[] args) throws Exception {
		// The same view names select the features for both the regression data and the
		// classification data below.
		String[] views = "activity,performance,transition,success".split(",");
		// Only names that match a case in the switch below can be used; here just M5 runs, so the
		// KNN, SMOReg and SMORegPoly cases are not reached.
		String[] regType = {
							 "M5"
							};
	
		BufferedReader br = new BufferedReader(new FileReader("logExampleTrain.txt"));
		Log l = new Log(br);
		System.out.println(l);
		br.close();
		VectorizedLog v = new VectorizedLog(l);
		Data dt = v.toRegressionData(views);
		System.out.println(dt);
		CVEval cv=new CVEval(dt,-1);
			/*	REGRESSION */
		Regressor r=null;
		for (String k : regType) {
			switch (k) {
			case "KNN":
				r=new KNNRegressor();
				break;
			case "M5":
				r=new M5();
				break;
			case "SMOReg":
				r=new SMOReg();
				break;
			case "SMORegPoly":
				r=new SMORegPoly();
				break;
			}
			// The first two entries of the returned array are reported as mean squared and mean
			// absolute error.
			double[] e=cv.eval(r);
			System.out.println(r.getName()+" AvgMSE:"+e[0]+" AvgMAE:"+e[1]);
		}
			/*	CLASSIFICATION */
		String[] classType = { "KNN",
				  "J48",
				  "NB",
				  "LOG",
				  "SMO",
				  "SMOPoly",
				  "RF"
				};
		// Reuses v instead of reading the file again, so the classification data comes from the
		// same vectorized log.
		dt=v.toClassificationData(views);
		System.out.println(dt);
		// CVEval takes its data at construction, so a fresh one is needed; the old evaluator would
		// score the classifiers on the regression data.
		cv=new CVEval(dt,-1);
		Classification classifier=null;
		for(String c: classType){
			switch (c) {
			case "KNN":
				classifier=new kNNClassifier();
				break;
			case "NB":
				classifier=new NaiveBayes();
				break;
			case "J48":
				classifier=new J48();
				break;
			case "LOG":
				classifier=new Logistic();
				break;
			case "SMO":
				classifier=new SVM();
				break;
			case "SMOPoly":
				classifier=new SVMPoly();
				break;
			case "RF":
				classifier=new RandomForest();
				break;
			}
			double[] e=cv.eval(classifier);
			// Classifiers report only e[0], a single averaged error, while regressors report two
			// figures.
			System.out.println(classifier.getName()+" AvgE:"+e[0]);
		}
		
	}
}
