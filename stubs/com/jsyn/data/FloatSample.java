// Stand-in for JSyn's sample, written for this project from its calls: one value a frame.
package com.jsyn.data;

import com.jsyn.Synthesizer;

public class FloatSample extends SequentialData {
	private final float[] data;

	public FloatSample(float[] data) {
		this.data = data;
	}

	public int getNumFrames() {
		return data.length;
	}

	public double getFrameRate() {
		return Synthesizer.FRAME_RATE;
	}

	public double readValue(int frame) {
		return data[frame];
	}

	public double readDuration(int frame) {
		return 1;
	}
}
