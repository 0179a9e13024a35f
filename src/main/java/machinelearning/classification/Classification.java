package machinelearning.classification;

import java.io.Serializable;

import weka.classifiers.Classifier;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Classification class representing a classification model.
 */
public class Classification implements Serializable {

    /**
     * The classifier used for classification.
     */
    protected Classifier classifier;

    /**
     * Builds the classifier on the given data.
     * @param data
     * @throws Exception 
     */
    public void build(Instances data) throws Exception {
        this.classifier.buildClassifier(data);
    }

    /**
     * Gets the used classifier.
     * @return 
     */
    public Classifier getClassifier() {
        return classifier;
    }

    /**
     * Returns the name of this class, i.e. the class of the used classifier.
     * @return 
     */
    public String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Predicts the class of the given instance.
     * @param instance
     * @return The label of the predicted class
     * @throws Exception 
     */
    public String predict(Instance instance) throws Exception {
        double val = this.classifier.classifyInstance(instance);
        return instance.classAttribute().value((int) val);
    }

}
