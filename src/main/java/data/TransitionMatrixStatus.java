package data;

/**
 * The transitions of a log between status indexes (Event.getStatusIndex), in the order of
 * TransitionMatrix.
 */
public class TransitionMatrixStatus extends TransitionMatrix {

	public TransitionMatrixStatus(Log log) {
		super(log);
	}

	@Override
	int width(Dictionary dictionary) {
		return dictionary.size() * 2 - 1;
	}

	@Override
	int index(Event event) {
		return event.getStatusIndex();
	}

	@Override
	Couple couple(int row, int col) {
		return new CoupleStatus(row, col);
	}
}
