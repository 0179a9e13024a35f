/*
 * Cross-validates learners on the vectorized logExampleTrain.txt, which is loaded once for all the
 * tests. CVEval takes the data, a PCA variance (here -1) and optionally a fold count. eval returns
 * two error figures, and the tests compare these figures.
 */
package evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.BeforeClass;
import org.junit.Test;

import data.Data;
import data.Log;
import data.VectorizedLog;
import machinelearning.classification.NaiveBayes;
import machinelearning.regression.KNNRegressor;
import machinelearning.regression.M5;
import machinelearning.regression.Regressor;
import machinelearning.regression.SMOReg;
import machinelearning.regression.SMORegPoly;

public class CVEvalTest {

    static final String[] VIEWS = { "activity", "performance", "transition", "success" };

    static VectorizedLog vectorized;

    @BeforeClass
    public static void load() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("logExampleTrain.txt"))) {
            vectorized = new VectorizedLog(new Log(reader));
        }
    }

    @Test
    public void leaveOneOutTestsOneExamPerFold() throws Exception {
        // with one instance per fold the root mean squared error equals the absolute one
        for (Regressor r : new Regressor[] { new KNNRegressor(), new SMOReg(), new SMORegPoly() }) {
            // Without a fold count each fold holds one exam, so both error figures must match for
            // every regressor.
            double[] e = new CVEval(vectorized.toRegressionData(VIEWS), -1).eval(r);
            assertEquals(r.getName(), e[0], e[1], 1e-9);
        }
    }

    @Test
    public void kFoldsAreCappedAtTheNumberOfExams() throws Exception {
        Data data = vectorized.toRegressionData(VIEWS);

        double[] threeFolds = new CVEval(data, -1, 3).eval(new M5());
        // 1000 folds exceed the number of exams, so the folds are capped to one exam each and both
        // figures agree; three folds give differing figures.
        double[] capped = new CVEval(data, -1, 1000).eval(new M5());

        assertNotEquals(threeFolds[0], threeFolds[1], 1e-9);
        assertEquals(capped[0], capped[1], 1e-9);
    }

    @Test
    public void pcaIsAppliedOnlyForAVarianceUpToOne() throws Exception {
        Data data = vectorized.toClassificationData(VIEWS);

        double[] raw = new CVEval(data, -1, 3).eval(new NaiveBayes());
        // 1.5 lies outside (0, 1], so its results must equal the raw run exactly; 0.5 reduces the
        // data and changes the second figure.
        double[] outside = new CVEval(data, 1.5f, 3).eval(new NaiveBayes());
        double[] reduced = new CVEval(data, 0.5f, 3).eval(new NaiveBayes());

        assertEquals(raw[0], outside[0], 0);
        assertEquals(raw[1], outside[1], 0);
        // The first figure of a classifier must stay between 0 and 1.
        assertTrue(reduced[0] >= 0 && reduced[0] <= 1);
        assertNotEquals(raw[1], reduced[1], 1e-9);
    }
}
