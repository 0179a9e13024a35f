package machinelearning;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import machinelearning.classification.SVM;
import machinelearning.classification.SVMPoly;
import support.Output;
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

    @Test
    public void aSearchStopsAtTheFirstStepThatDoesNotLowerTheError() throws Exception {
        String svm = Output.of(() -> new SVM().build(separable()));
        String poly = Output.of(() -> new SVMPoly().build(separable()));

        assertTrue(svm, svm.startsWith("BestGamma:0.25 BestC:8 with error 0.0"));
        assertTrue(poly, poly.startsWith("BestExp:1 BestC:8 with error 0.0"));
    }
}
