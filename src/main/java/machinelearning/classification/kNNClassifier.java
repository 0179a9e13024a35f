package machinelearning.classification;

/**
 * Classify with the k nearest neighbours
 */
public class kNNClassifier extends Classification {

    public kNNClassifier() {
        classifier = new weka.classifiers.lazy.IBk();
    }

}
