/*
 * An exam event with its trial number and score.
 */
package data;

class Exam extends Event {

	private short trial = 1;

	private float score = 0;

	/**
	 * The pass threshold is static and shared by every exam; each Log constructor overwrites it
	 * from the file header.
	 */
	public static float MINSCORE = 50;

	Exam(String name, int index, long time, long duration, short trial,
			float score) {
		super(name, index, time, duration);
		this.trial = trial;

		this.score = score;
	}

	short getTrial() {
		return trial;
	}

	float getScore() {
		return score;
	}

	boolean successful() {
		return score >= MINSCORE;
	}

	public String toString() {

		return super.toString() + "_" + trial + "_" + score;
	}

}
