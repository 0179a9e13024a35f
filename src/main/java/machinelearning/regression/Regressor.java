package machinelearning.regression;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import weka.classifiers.Classifier;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Regressor class representing a Regression model.
 */
public class Regressor implements Serializable {
    
    /**
     * The classifier used for regression.
     * Actually stores the regression model.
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
     * Classifies the given instance.
     * @param instance
     * @return The classification (value here)
     * @throws Exception 
     */
    public double classify(Instance instance) throws Exception {
        // Assumes the target is the last attribute and overwrites it in the caller's instance with
        // the prediction.
        instance.setValue(instance.numAttributes()-1,this.classifier.classifyInstance(instance));
        
        // Reads back the value just stored, so the result equals the prediction.
        return instance.value(instance.numAttributes()-1);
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
    
    public double predict(Instance instance) throws Exception {
        // Prints every instance to standard output before predicting; unlike classify, the
        // instance is left unchanged.
        System.out.println(instance);
        return this.classifier.classifyInstance(instance);
    }
    
    /**
     * Serializes this object.
     * @param out
     * @throws IOException 
     */
    public void save(ObjectOutputStream out) throws IOException {
        // Serializes the subclass along with its trained classifier, so load returns the same
        // concrete type.
        out.writeObject(this);
    }
    
    /**
     * De-serializes this object.
     * @param in
     * @throws IOException 
     */
    public static Regressor load(ObjectInputStream in) throws IOException, ClassCastException, ClassNotFoundException {
        // Throws ClassCastException when the stream holds something other than a Regressor.
        return (Regressor) in.readObject();
    }
    
}
