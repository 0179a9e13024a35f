package data;

import java.io.Serializable;

/**
 * A transition from the activity at index row to the activity at index col.
 */
class Couple implements Serializable {

	int row;
	int col;

	Couple(int row, int col) {
		this.row = row;
		this.col = col;
	}

	String getName(Dictionary dictionary) {
		return name(row, dictionary) + "-" + name(col, dictionary);
	}

	String name(int index, Dictionary dictionary) {
		return dictionary.get(index);
	}
}
