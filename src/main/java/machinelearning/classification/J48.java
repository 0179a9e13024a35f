package machinelearning.classification;

/**
 * Classify with a decision tree (C4.5)
 */
public class J48 extends Classification {

    public J48() {
        classifier = new weka.classifiers.trees.J48();
    }

}
