/*
 * Wraps Weka's naive Bayes learner for the build and predict methods of Classification.
 */
package machinelearning.classification;

/**
 * Classify with naive Bayes
 */
public class NaiveBayes extends Classification {

    public NaiveBayes() {
        classifier = new weka.classifiers.bayes.NaiveBayes();
    }

}
