/*
 * Wraps Weka's IBk nearest-neighbour learner as the classifier of a Regressor.
 */
package machinelearning.regression;

import weka.classifiers.lazy.IBk;

/**
 * k nearest neighbours regression.
 */
public class KNNRegressor extends Regressor {

    public KNNRegressor() {
        classifier = new IBk();
    }

}
