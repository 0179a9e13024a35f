package data;

import machinelearning.regression.PCATransformer;
import weka.core.Instance;
import weka.core.Utils;

/**
 * The one case of a log to predict: a single row whose target is missing.
 */
public class SingleData extends Data {

	public SingleData(String[] schema, double[] data, String targetSchema) {
		super(schema, new double[][] { data }, targetSchema,
				new double[] { Utils.missingValue() });
	}

	/**
	 * The row as an instance with the header of the training data, transformed by pca unless it is
	 * null.
	 */
	public Instance instance(PCATransformer pca) throws Exception {
		if (pca == null)
			return toArff().firstInstance();
		return pca.apply(toArff()).firstInstance();
	}
}
