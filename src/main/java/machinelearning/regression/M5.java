/*
 * Sets Weka's M5P model tree as the model that Regressor's build, classify and predict use.
 */
package machinelearning.regression;

import weka.classifiers.trees.M5P;

/**
 * M5 model tree regression. 
 */
public class M5 extends Regressor {

    public M5() throws Exception {
        classifier = new M5P();
    }
    
    
    
}
