package machinelearning.classification;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.functions.SMO;
import weka.classifiers.functions.supportVector.RBFKernel;
import weka.classifiers.meta.MultiClassClassifier;
import weka.core.Instances;

/**
 * Support Vector Machine with RBF kernel.
 */
public class SVM extends Classification {
    
    /**
     * C paramater 
     */
    private int C = 16;
    /**
     * Gamma parameter
     */
    private double gamma = 0.125;
    
    /**
     * Number of folds to use in grid search
     */
    private int nFolds = 3;
    
    /**
     * Learns an SVM classifier with the specified parameters.
     * @param c
     * @param gamma
     * @param train
     * @return
     * @throws Exception 
     */
    private MultiClassClassifier learnSVMClassifier(int c, double gamma, Instances train) throws Exception {
        MultiClassClassifier svmClassifier = new MultiClassClassifier();

        // -M 0 selects one-against-all; the seed -S 1 is fixed so repeated runs build the same
        // model.
        svmClassifier.setOptions("-M 0 -R 2.0 -S 1".split(" "));

        SMO smo= new SMO();
        // Only -C follows the grid value; -N 0 normalizes training data, and tolerance, epsilon,
        // calibration and seed stay fixed.
        smo.setOptions(("-C "+c+" -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" "));
        
        RBFKernel k = new RBFKernel();
        // -C 250007 is the kernel cache size; only -G varies with the search.
        k.setOptions(("-C 250007 -G "+gamma).split(" "));
        smo.setKernel(k);

        svmClassifier.setClassifier(smo);
        svmClassifier.buildClassifier(train);

        return svmClassifier;
    }
    
    /**
     * Performs grid search for the C and gamma parameter with n folds.
     * @param data
     * @throws Exception 
     */
    private void gridsearchGC(Instances data) throws Exception {
        int[] cvalues = new int[] {8, 16,32, 64};
        double[] gammaValues = new double[] {Math.pow(2, -2), Math.pow(2, -1),Math.pow(2, 0),Math.pow(2, 1),Math.pow(2, 2), Math.pow(2, 3)};
        
        // stratify the data for cross-validation
        data.stratify(nFolds);
        
        double bestGamma = gamma;
        int bestC = C;
        
        // Lower wins, and starting at infinity lets the first C always be taken.
        double bestError = Double.POSITIVE_INFINITY;
        for (int c : cvalues) {
            double bestGammaTemp = gamma;
            double bestErrorTemp = Double.POSITIVE_INFINITY;
            
            for (double g: gammaValues) {
                double avgFoldsError = 0;
                for (int nF = 0; nF < nFolds; nF++) {
                    Instances train = data.trainCV(nFolds, nF);
                    Instances test = data.testCV(nFolds, nF);

                    Classifier svmClassifier = learnSVMClassifier(c, g, train);

                    Evaluation eval = new Evaluation(test);
                    eval.evaluateModel(svmClassifier, test);

                    double error = eval.errorRate();
                    avgFoldsError += error;
                }
                // Mean error over the folds, e.g. fold errors 0.1, 0.2 and 0.3 give 0.2.
                avgFoldsError = avgFoldsError / nFolds;
                // Gammas run upward from 0.25 to 8; the first that does not lower the error ends
                // the scan, and a tie keeps the smaller gamma.
                if (avgFoldsError < bestErrorTemp) {
                    bestErrorTemp = avgFoldsError;
                    bestGammaTemp = g;
                } else {
                    // heuristic: if the svm did not improve in the last step, we go the next c 
                    break;
                }
            }
            // A C that does not beat the previous C's best error stops the search, so larger C
            // values are never tried.
            if (bestErrorTemp < bestError) {
                bestError = bestErrorTemp;
                bestGamma = bestGammaTemp;
                bestC = c;
            } else {
                break;
            }
        }
        C = bestC;
        gamma = bestGamma;
        System.out.println("BestGamma:"+gamma+" BestC:"+C+" with error "+bestError);
    }
    
    public SVM() throws Exception {
        this.classifier = new SMO();
    }

    @Override
    public void build(Instances data) throws Exception {
        gridsearchGC(data);
        
        MultiClassClassifier svmClassifier = new MultiClassClassifier();

        svmClassifier.setOptions("-M 0 -R 2.0 -S 1".split(" "));

        // A new SMO takes the tuned C and gamma, and the one-against-all wrapper around it is the
        // model that is built, as in the search.
        SMO smo = new SMO();
        smo.setOptions(("-C "+C+" -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" "));
        
        RBFKernel k = new RBFKernel();
        k.setOptions(("-C 250007 -G "+gamma).split(" "));
        smo.setKernel(k);
        svmClassifier.setClassifier(smo);
        classifier = svmClassifier;
        super.build(data);
    }
    
    
}
