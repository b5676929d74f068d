// Stand-in for JSyn's base of queued data, written for this project from its calls: frames
// with a value and a duration, and an optional sustain loop.
package com.jsyn.data;

public abstract class SequentialData {
	private int sustainBegin = -1, sustainEnd = -1;

	public abstract int getNumFrames();

	public abstract double readValue(int frame);

	/** How long the frame lasts at a reader rate of 1. */
	public abstract double readDuration(int frame);

	public int getSustainBegin() {
		return sustainBegin;
	}

	public void setSustainBegin(int frame) {
		sustainBegin = frame;
	}

	public int getSustainEnd() {
		return sustainEnd;
	}

	public void setSustainEnd(int frame) {
		sustainEnd = frame;
	}
}
