package machinelearning.classification;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.functions.SMO;
import weka.classifiers.functions.supportVector.PolyKernel;
import weka.classifiers.meta.MultiClassClassifier;
import weka.core.Instances;

/**
 * Support Vector Machine with polynomial kernel.
 */
public class SVMPoly extends Classification {
    
    /**
     * The parameter C for the SVM.
     */
    private int C = 16;
    
    /**
     * The exponent for the poly kernel
     */
    private int exp = 1;
    
    /**
     * The number of folds to use in grid search
     */
    private int nFolds = 3;
    
    /**
     * Learns an SVM classifier with the given parameters and training data.
     * @param c The parameter C
     * @param exp Exponent
     * @param train
     * @return
     * @throws Exception 
     */
    private MultiClassClassifier learnSVMClassifier(int c, double exp, Instances train) throws Exception {
        MultiClassClassifier svmClassifier = new MultiClassClassifier();

        // -M 0 selects one-against-all with a fixed seed, so repeated searches give the same
        // models.
        svmClassifier.setOptions("-M 0 -R 2.0 -S 1".split(" "));

        SMO smo= new SMO();
        smo.setOptions(("-C "+c+" -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" "));
        
        PolyKernel k = new PolyKernel();
        // The exponent arrives as a double, so an int exponent 2 becomes "-E 2.0"; -C 250007 is
        // the kernel cache size.
        k.setOptions(("-C 250007 -E "+exp).split(" "));
        smo.setKernel(k);

        svmClassifier.setClassifier(smo);
        svmClassifier.buildClassifier(train);

        return svmClassifier;
    }
    
    /**
     * Performs grid search over C and exponent of the kernel.
     * @param data
     * @throws Exception 
     */
    private void gridsearchEC(Instances data) throws Exception {
        int[] cvalues = new int[] {8, 16,32, 64};
        int[] expValues = new int[] {1, 2,3,4};
        
        // stratify the data for cross-validation
        data.stratify(nFolds);
        
        int bestExp = exp;
        int bestC = C;
        
        // Lower is better, and infinity guarantees the first C is accepted.
        double bestError = Double.POSITIVE_INFINITY;
        for (int c : cvalues) {
            int bestExpTemp = exp;
            double bestErrorTemp = Double.POSITIVE_INFINITY;
            
            for (int e: expValues) {
                double avgFoldsError = 0;
                for (int nF = 0; nF < nFolds; nF++) {
                    Instances train = data.trainCV(nFolds, nF);
                    Instances test = data.testCV(nFolds, nF);

                    Classifier svmClassifier = learnSVMClassifier(c, e, train);

                    Evaluation eval = new Evaluation(test);
                    eval.evaluateModel(svmClassifier, test);

                    double err = eval.errorRate();
                    avgFoldsError += err;
                }
                // Average fold error, e.g. errors 0.3, 0.3 and 0.6 over three folds give 0.4.
                avgFoldsError = avgFoldsError / nFolds;
                // Exponents rise from 1 to 4 and the first one that fails to lower the error stops
                // the scan; a tie keeps the lower exponent.
                if (avgFoldsError < bestErrorTemp) {
                    bestErrorTemp = avgFoldsError;
                    bestExpTemp = e;
                } else {
                    // heuristic: if the svm did not improve in the last step, we go the next c 
                    break;
                }
            }
            // The outer scan also stops at the first C that does not improve, so later, larger C
            // values are skipped.
            if (bestErrorTemp < bestError) {
                bestError = bestErrorTemp;
                bestExp = bestExpTemp;
                bestC = c;
            } else {
                break;
            }
        }
        C = bestC;
        exp = bestExp;
        System.out.println("BestExp:"+exp+" BestC:"+C+" with error "+bestError);
    }
    
    public SVMPoly() throws Exception {
        this.classifier = new SMO();
    }

    @Override
    public void build(Instances data) throws Exception {
        gridsearchEC(data);
        
        MultiClassClassifier svmClassifier = new MultiClassClassifier();

        svmClassifier.setOptions("-M 0 -R 2.0 -S 1".split(" "));

        // A new SMO takes the tuned C and exponent, and the one-against-all wrapper around it is
        // the model that is built, as in the search.
        SMO smo = new SMO();
        smo.setOptions(("-C "+C+" -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" "));
        
        PolyKernel k = new PolyKernel();
        k.setOptions(("-C 250007 -E "+this.exp).split(" "));
        smo.setKernel(k);
        svmClassifier.setClassifier(smo);
        classifier = svmClassifier;
        super.build(data);
    }
    
}
