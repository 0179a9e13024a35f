package data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The transitions between activities that occur in a log: each pair of indexes that follow one
 * another in some trace, once, ordered by row and then by column. That order is the column order
 * of the transition view.
 */
public class TransitionMatrix implements Iterable<Couple>, Serializable {

	private List<Couple> couples = new ArrayList<Couple>();

	public TransitionMatrix(Log log) {
		int width = width(log.getDictionary());
		boolean[][] seen = new boolean[width][width];

		for (Trace trace : log)
			for (int i = 1; i < trace.size(); i++)
				seen[index(trace.get(i - 1))][index(trace.get(i))] = true;

		for (int row = 0; row < width; row++)
			for (int col = 0; col < width; col++)
				if (seen[row][col])
					couples.add(couple(row, col));
	}

	int width(Dictionary dictionary) {
		return dictionary.size();
	}

	int index(Event event) {
		return event.getIndex();
	}

	Couple couple(int row, int col) {
		return new Couple(row, col);
	}

	public int size() {
		return couples.size();
	}

	@Override
	public Iterator<Couple> iterator() {
		return couples.iterator();
	}
}
