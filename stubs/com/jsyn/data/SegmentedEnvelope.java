// Stand-in for JSyn's segmented envelope, written for this project from its calls: pairs of
// duration in seconds and value.
package com.jsyn.data;

public class SegmentedEnvelope extends SequentialData {
	private final double[] pairs;

	public SegmentedEnvelope(double[] pairs) {
		this.pairs = pairs;
	}

	public int getNumFrames() {
		return pairs.length / 2;
	}

	public double readValue(int frame) {
		return pairs[2 * frame + 1];
	}

	public double readDuration(int frame) {
		return pairs[2 * frame];
	}
}
