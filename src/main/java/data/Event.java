/*
 * Base record for one log event, holding its name, dictionary index, start time and duration.
 * Subclasses may change the name and the status index.
 */
package data;

import java.io.Serializable;

abstract class Event implements Serializable {

	private String name;
	private int index;
	private long startingTime;
	private long duration = 0;

	Event(String name, int index, long time, long duration) {
		this.name = name;
		this.index = index;
		startingTime = time;

		this.duration = duration;
	}

	String getName() {
		return name;
	}

	long getStartingTime() {
		return startingTime;
	}

	int getIndex() {
		return index;
	}

	int getStatusIndex() {
		// Defaults to the plain index; Scene overrides this to split each index into separate
		// success and failure slots.
		return getIndex();
	}

	long getDuration() {
		return duration;
	}

	public String toString() {
		return name + "_" + index + "_" + startingTime + "_" + duration;
	}

	public boolean equals(Object o) {
		// Compares by getName only, so for scenes the scene id is part of the comparison; any
		// argument that is not an Event causes a ClassCastException.
		return this.getName().equals(((Event) o).getName());
	}

}
