package data;

/**
 * A transition between status indexes: 0 is the exam, 2j-1 scene j ok and 2j scene j failed.
 */
class CoupleStatus extends Couple {

	CoupleStatus(int row, int col) {
		super(row, col);
	}

	// named as in AbstractVectorLog.toActivityStatusSchema
	@Override
	String name(int index, Dictionary dictionary) {
		if (index == 0)
			return dictionary.get(0);
		return dictionary.get((index + 1) / 2) + (index % 2 == 1 ? "true" : "false");
	}
}
