/*
 * Builds a Weka SMOreg support-vector regressor and gives it an RBF kernel before storing it as
 * the classifier.
 */
package machinelearning.regression;

import weka.classifiers.functions.SMOreg;
import weka.classifiers.functions.supportVector.RBFKernel;

/**
 * SMO regression with RBF kernel.
 */
public class SMOReg extends Regressor {

    public SMOReg() {
        SMOreg smo = new SMOreg();
        smo.setKernel(new RBFKernel());
        classifier = smo;
    }

}
