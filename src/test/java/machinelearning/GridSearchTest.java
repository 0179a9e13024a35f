/*
 * Checks the grid searches that run inside the SVM, SVMPoly and SMORegPoly builds on two synthetic
 * data sets. It reads the best parameters the searches print, captured through Output. A search
 * prints BestGamma or BestExp, then BestC and its error.
 */
package machinelearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import machinelearning.classification.Classification;
import machinelearning.classification.SVM;
import machinelearning.classification.SVMPoly;
import machinelearning.regression.SMORegPoly;
import support.Output;
import weka.classifiers.functions.SMOreg;
import weka.classifiers.meta.MultiClassClassifier;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;

public class GridSearchTest {

    /** Two classes that a single threshold separates. */
    static Instances separable() {
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(new Attribute("x"));
        attributes.add(new Attribute("pass", List.of("0", "1")));
        Instances data = new Instances("separable", attributes, 24);
        data.setClassIndex(1);
        for (int i = 0; i < 24; i++)
            data.add(new DenseInstance(1, new double[] { i < 12 ? i : i + 20, i < 12 ? 0 : 1 }));
        return data;
    }

    /** Three classes along x, and a numeric target that grows with x. */
    static Instances threeClasses(boolean numeric) {
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(new Attribute("x"));
        attributes.add(numeric ? new Attribute("score")
                : new Attribute("level", List.of("a", "b", "c")));
        Instances data = new Instances("three", attributes, 24);
        data.setClassIndex(1);
        for (int i = 0; i < 24; i++)
            data.add(new DenseInstance(1,
                    new double[] { i % 3 * 20 + i / 3, numeric ? i * 2 + i % 5 : i % 3 }));
        return data;
    }

    @Test
    public void theModelBuiltHasTheSearchedParameters() throws Exception {
        for (Classification svm : new Classification[] { new SVM(), new SVMPoly() }) {
            Output.of(() -> svm.build(threeClasses(false)));
            // For three classes, the built model must be a MultiClassClassifier.
            assertTrue(svm.getName(), svm.getClassifier() instanceof MultiClassClassifier);
        }

        SMORegPoly regressor = new SMORegPoly();
        String search = Output.of(() -> regressor.build(threeClasses(true)));
        // The regex keeps the text after BestC: up to the next whitespace, which is the C the
        // search printed; it must equal the C of the built SMOreg.
        double searchedC = Double.parseDouble(search.replaceAll("(?s).*BestC:(\\S+).*", "$1"));
        assertEquals(searchedC, ((SMOreg) regressor.getClassifier()).getC(), 0);
    }

    @Test
    public void aSearchStopsAtTheFirstStepThatDoesNotLowerTheError() throws Exception {
        String svm = Output.of(() -> new SVM().build(separable()));
        String poly = Output.of(() -> new SVMPoly().build(separable()));

        // On separable data the searches reach error 0.0, and no further step can lower it, so
        // each reports C 8 with gamma 0.25 or exponent 1.
        assertTrue(svm, svm.startsWith("BestGamma:0.25 BestC:8 with error 0.0"));
        assertTrue(poly, poly.startsWith("BestExp:1 BestC:8 with error 0.0"));
    }
}
