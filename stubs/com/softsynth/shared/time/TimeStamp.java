// Stand-in for JSyn's TimeStamp, written for this project from its calls: a time in seconds
// on the synthesizer's clock.
package com.softsynth.shared.time;

public class TimeStamp {
	private final double time;

	public TimeStamp(double time) {
		this.time = time;
	}

	public double getTime() {
		return time;
	}

	public TimeStamp makeRelative(double delta) {
		return new TimeStamp(time + delta);
	}
}
