package evaluation;

import data.Data;

import java.io.Serializable;

import machinelearning.classification.Classification;
import machinelearning.regression.PCATransformer;
import machinelearning.regression.Regressor;

import weka.classifiers.Evaluation;
import weka.core.Instances;

/**
 *
 * Evaluates (using Cross Validation) the accuracy of instances.
 *
 *
 */
public class CVEval
        implements Serializable {

    private Instances data;
    private int k;

    public CVEval(Data input, float pcaVar) {

        Instances instances = input.toArff();
        PCATransformer pca = null;
        // PCA is tried only for pcaVar in (0, 1]; if it fails to build, only the message is
        // printed.
        if (pcaVar > 0 && pcaVar <= 1) {
            try {
                pca = new PCATransformer(pcaVar, instances);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        try {

            // When pca is null or apply throws, the catch falls back to the untransformed
            // instances.
            data = pca.apply(instances);
        } catch (Exception e) {
            // no PCA available: use the raw instances
            data = instances;
        }
        // One fold per instance gives leave-one-out validation.
        k = data.numInstances();
        // For a nominal class Weka stratifies so that the folds keep the class proportions.
        data.stratify(k);
    }

    public CVEval(Data input, float pcaVar, int k) {

        Instances instances = input.toArff();
        PCATransformer pca = null;
        if (pcaVar > 0 && pcaVar <= 1) {
            try {
                pca = new PCATransformer(pcaVar, instances);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        try {

            data = pca.apply(instances);
        } catch (Exception e) {
            // no PCA available: use the raw instances
            data = instances;
        }
        int size = data.numInstances();
        // Weka refuses more folds than instances, so k is capped at the instance count.
        if (k > size) {
            this.k = size;
        } else {
            this.k = k;
        }
        data.stratify(this.k);
    }

    public double[] eval(Regressor r) throws Exception {

        double rmsE = 0;
        double absE = 0;
        Evaluation eval;
        //Folds in which the data set must be split
        for (int fold = 0; fold < k; fold++) {
            //Training set and test set generation

            Instances trainData = data.trainCV(k, fold);
            Instances testData = data.testCV(k, fold);
            //Fitting of the classifier 
            r.build(trainData);
            //We predict the values for the classifier and evaluate their accuracy
            eval = new Evaluation(testData);
            // The model is rebuilt on each fold's training split before being scored on the
            // held-out split.
            eval.evaluateModel(r.getClassifier(), testData);
            rmsE += eval.rootMeanSquaredError();
            absE += eval.meanAbsoluteError();
        }
        // An unweighted mean over folds, so smaller folds weigh as much as larger ones. Returns
        // {RMSE, MAE}.
        rmsE /= k;
        absE /= k;
        return new double[] {rmsE, absE};

    }

    public double[] eval(Classification c) throws Exception {

        double error = 0;
        double roc = 0;
        Evaluation eval;
        //Folds in which the data set must be split
        for (int fold = 0; fold < k; fold++) {
            //Training set and test set generation

            Instances trainData = data.trainCV(k, fold);
            Instances testData = data.testCV(k, fold);
            //Fitting of the classifier 
            c.build(trainData);
            //We predict the values for the classifier and evaluate their accuracy
            eval = new Evaluation(testData);
            eval.evaluateModel(c.getClassifier(), testData);
            error += eval.errorRate();
            // AUC is taken with class value index 1 as the positive class. The method returns
            // {error rate, AUC}, each averaged over the folds.
            roc += eval.areaUnderROC(1);
        }
        error /= k;
        roc /= k;
        return new double[] {error, roc};
    }

}
