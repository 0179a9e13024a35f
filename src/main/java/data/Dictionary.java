package data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * The activities of a log: entry 0 is "exam", then the header's scene names. An event's index is
 * the position of its activity here.
 */
public class Dictionary implements Serializable {

	private ArrayList<String> names;

	public Dictionary(LinkedList<String> names) {
		this.names = new ArrayList<String>(names);
	}

	public String get(int index) {
		return names.get(index);
	}

	/**
	 * A name that the dictionary does not hold throws, so Log skips the line that uses it.
	 */
	public int get(String name) {
		int index = names.indexOf(name);
		if (index < 0)
			throw new NoSuchElementException("Unknown activity " + name);
		return index;
	}

	public int size() {
		return names.size();
	}
}
