package matrix;

/**
 * Joins the column blocks and the names of the views.
 */
public class Utility {

	/**
	 * Row i of the result is row i of a followed by row i of b.
	 */
	public static double[][] concatenate(double[][] a, double[][] b) {
		double[][] output = new double[a.length][];
		for (int i = 0; i < a.length; i++)
			output[i] = concatenate(a[i], b[i]);
		return output;
	}

	public static double[] concatenate(double[] a, double[] b) {
		double[] output = new double[a.length + b.length];
		System.arraycopy(a, 0, output, 0, a.length);
		System.arraycopy(b, 0, output, a.length, b.length);
		return output;
	}

	public static String[] concatenate(String[] a, String[] b) {
		String[] output = new String[a.length + b.length];
		System.arraycopy(a, 0, output, 0, a.length);
		System.arraycopy(b, 0, output, a.length, b.length);
		return output;
	}
}
