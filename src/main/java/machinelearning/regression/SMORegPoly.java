package machinelearning.regression;

import weka.classifiers.Evaluation;
import weka.classifiers.functions.SMOreg;
import weka.classifiers.functions.supportVector.PolyKernel;
import weka.core.Instances;

/**
 * SMO regression with poly kernel.
 */
public class SMORegPoly extends Regressor {
    
    /**
     * C parameter.
     */
    private double C = 64;
    
    /**
     * Kernel exponent.
     */
    private int exp = 1;
    
    /**
     * Number of folds to use in grid search.
     */
    private int nFolds = 3;
    
    /**
     * Learn SMO regression with given C, exponent and training data.
     * @param c
     * @param exp
     * @param train
     * @return
     * @throws Exception 
     */
    private SMOreg learnSMOReg(double c, int exp, Instances train) throws Exception {
        SMOreg smo = new SMOreg();
        smo.setOptions(("-C "+c).split(" "));
        
        PolyKernel k = new PolyKernel();
        k.setOptions(("-C 250007 -E "+exp).split(" "));
        smo.setKernel(k);

        smo.buildClassifier(train);
        
        return smo;
    }
    
    /**
     * Search through the parameter space of the kernel exponent and the parameter C.
     * @param trainingSet
     * @throws Exception 
     */
    private void gridsearchEC(Instances trainingSet) throws Exception {
        int[] cvalues = new int[]      {16, 32,64};
        int[] expValues = new int[]{1, 2, 3, 4};
        
        // Works on a copy, so stratifying does not reorder the caller's data.
        Instances training = new Instances(trainingSet);
        
        int tempNFolds = nFolds;
        
        // Cross-validation needs at least as many instances as folds; e.g. 2 instances cut 3 folds
        // to 2, and the original count is restored at the end.
        if (nFolds > training.numInstances()) {
            nFolds = training.numInstances();
        }
        
        training.stratify(nFolds);
        
        int bestE = 0;
        int bestC = 0;
        
        // For a numeric class Weka's errorRate is the root mean squared error.
        double bestError = Double.POSITIVE_INFINITY;
        for(int c : cvalues) {            
            double bestErrorC = Double.POSITIVE_INFINITY;
            int bestEC = 0;
            int bestCC = 0;

            for(int e: expValues) {
                
                double avgFoldsError = 0;
                
                for(int nF=0; nF < nFolds; nF++) {
                    Instances trainData = training.trainCV(nFolds, nF);
                    Instances testData = training.testCV(nFolds, nF);

                    SMOreg svr = learnSMOReg(c, e, trainData);

                    Evaluation eval = new Evaluation(testData);
                    eval.evaluateModel(svr, testData);

                    
                    
                    double error = eval.errorRate();
                    avgFoldsError += error;
                }
                avgFoldsError = avgFoldsError / nFolds;
                // Uses <= so a tie moves to the higher exponent; the first exponent always wins
                // against infinity.
                if (avgFoldsError <= bestErrorC) {
                    bestErrorC = avgFoldsError;
                    bestEC = e;  
                    bestCC = c;
                } else {
                    // heuristic: if the svm did not improve in the last step, we go the next c 
                    break;
                }
            }
            // With <= against infinity the first C is always taken, so the zero defaults of bestE
            // and bestC are replaced.
            if (bestErrorC <= bestError) {
                bestError = bestErrorC;
                bestE = bestEC;
                bestC = bestCC;
            } else {
                break;
            }
        }
        C = bestC;
        exp = bestE;
        System.out.println("BestE:"+exp+" BestC:"+C+" with accuracy "+bestError);
        nFolds = tempNFolds;
    }
    
    public SMORegPoly() throws Exception {
        classifier = new SMOreg();
    }

    @Override
    public void build(Instances data) throws Exception {
        gridsearchEC(data);
        
        PolyKernel k = new PolyKernel();
        // The searched exponent and C reach the model.
        k.setOptions(("-C 250007 -E "+exp).split(" "));
        ((SMOreg) classifier).setKernel(k);
        ((SMOreg) classifier).setC(C);
               
        super.build(data);
    }

}
