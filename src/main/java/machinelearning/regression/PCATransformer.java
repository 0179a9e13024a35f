package machinelearning.regression;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.PrincipalComponents;

/**
 * PCATransformer is used to transform data with PCA. PCA is configured with variance specified.
 * Data must be in training format.
 */
public class PCATransformer implements Serializable {
    
    /**
     * PCA filter.
     */
    private PrincipalComponents pca = new SerializablePrincipalComponents();

    /**
     * Weka's PCA filter keeps its correlation matrix, which cannot be serialized, once it is set
     * up. Only the set-up reads it, so it is dropped there and save can write the filter.
     */
    private static class SerializablePrincipalComponents extends PrincipalComponents {

        @Override
        protected void setup(Instances instances) throws Exception {
            super.setup(instances);
            m_Correlation = null;
        }
    }

    /**
     * Creates PCA transformer with the given variance. Uses the instances data to configure PCA.
     * @param variance
     * @param trainingdata
     * @throws Exception 
     */
    public PCATransformer(float variance, Instances trainingdata) throws Exception {
        // setOptions below replaces these settings, so -R decides the variance covered, not the
        // 1.0 here.
        pca.setCenterData(true);
        pca.setVarianceCovered(1.0);
        // variance is printed as a float, e.g. 0.95f gives "-R 0.95"; -M -1 puts no cap on the
        // number of components kept.
        pca.setOptions(("-R "+variance+" -A 5 -M -1 -C").split(" "));
        // Options must be set before the input format; the components are computed from the first
        // batch passed to apply and reused afterwards.
        pca.setInputFormat(trainingdata);
    }
    
    /**
     * Applies the PCA to the given instances.
     * @param instances
     * @return Transformed instances
     * @throws Exception Throws exception if the instances are not in the correct format or PCA could not be completed.
     */
    public Instances apply(Instances instances) throws Exception {
        return Filter.useFilter(instances, pca);
    }
    
    /**
     * Serializes this object.
     * @param out
     * @throws IOException 
     */
    public void save(ObjectOutputStream out) throws IOException {
        // Writes the whole object, including the filter state fitted by earlier apply calls.
        out.writeObject(this);
    }
    
    /**
    * De-serializes this object.
    * @param in
    * @throws IOException 
    */
    public static PCATransformer load(ObjectInputStream in) throws IOException, ClassNotFoundException {
       // Throws ClassCastException if the stream holds a different type.
       return (PCATransformer) in.readObject();
    }
}
