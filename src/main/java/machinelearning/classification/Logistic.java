/*
 * Wraps Weka's logistic regression so Classification can build and predict with it.
 */
package machinelearning.classification;

/**
 * Classify with logistic regression
 */
public class Logistic extends Classification {

    public Logistic() {
        classifier = new weka.classifiers.functions.Logistic();
    }

}
