// Stand-in for JSyn's interpolating delay, written for this project from its calls: the input
// delayed by delay seconds (kept within the allocated frames), read between frames linearly.
package com.jsyn.unitgen;

import com.jsyn.Synthesizer;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class InterpolatingDelay extends UnitGenerator {
	public UnitInputPort input = addInput(0);
	public UnitInputPort delay = addInput(0);
	public UnitOutputPort output = addOutput();
	private float[] buffer = new float[1];
	private int cursor;

	public void allocate(int numFrames) {
		buffer = new float[numFrames];
		cursor = 0;
	}

	protected void generate() {
		buffer[cursor] = (float) input.get();
		double back = Math.max(0, Math.min(buffer.length - 1, delay.get() * Synthesizer.FRAME_RATE));
		int whole = (int) back;
		double newer = buffer[Math.floorMod(cursor - whole, buffer.length)];
		double older = buffer[Math.floorMod(cursor - whole - 1, buffer.length)];
		output.setValue(0, newer + (older - newer) * (back - whole));
		cursor = (cursor + 1) % buffer.length;
	}
}
