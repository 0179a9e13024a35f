/*
 * Configures a Weka random forest to grow 50 trees and stores it in the inherited classifier
 * field.
 */
package machinelearning.classification;

/**
 * Classify with a random forest
 */
public class RandomForest extends Classification {

    public RandomForest() throws Exception {
        weka.classifiers.trees.RandomForest randforest = new weka.classifiers.trees.RandomForest(); 
        String[] options = {"-I", "50"};
        randforest.setOptions(options);
        classifier = randforest;
    }
    
}
