package data;

import java.util.ArrayList;
import java.util.Arrays;

import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;

/**
 * A data set: one numeric column per schema name and the target as the last column. The target
 * schema is an ARFF attribute declaration, a bare name for a numeric target or a name followed by
 * its nominal values, e.g. "examSuccessscoreExam {0,1}".
 */
public class Data {

	private String[] schema;
	private double[][] data;
	private String targetSchema;
	private double[] target;
	private String[] labels = null;

	public Data(String[] schema, double[][] data, String targetSchema, double[] target) {
		this.schema = schema;
		this.data = data;
		this.targetSchema = targetSchema;
		this.target = target;
	}

	public Data(String[] schema, double[][] data, String targetSchema, String[] target) {
		this(schema, data, targetSchema, new double[target.length]);
		this.labels = target;
	}

	/**
	 * The data as Weka instances, with the target as the class attribute.
	 */
	public Instances toArff() {
		ArrayList<Attribute> attributes = new ArrayList<Attribute>();
		for (String name : schema)
			attributes.add(new Attribute(name));

		Attribute targetAttribute;
		int brace = targetSchema.indexOf('{');
		if (brace < 0) {
			targetAttribute = new Attribute(targetSchema.trim());
		} else {
			String values = targetSchema.substring(brace + 1, targetSchema.lastIndexOf('}'));
			targetAttribute = new Attribute(targetSchema.substring(0, brace).trim(),
					Arrays.asList(values.split(",")));
		}
		attributes.add(targetAttribute);

		Instances instances = new Instances("data", attributes, data.length);
		instances.setClassIndex(schema.length);

		for (int i = 0; i < data.length; i++) {
			double[] row = Arrays.copyOf(data[i], schema.length + 1);
			// a label is stored as the index of its nominal value
			row[schema.length] = labels == null ? target[i] : targetAttribute.indexOfValue(labels[i]);
			instances.add(new DenseInstance(1, row));
		}

		return instances;
	}

	/**
	 * The data as ARFF text.
	 */
	public String toString() {
		return toArff().toString();
	}
}
