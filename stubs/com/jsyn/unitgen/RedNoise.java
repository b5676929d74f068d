// Stand-in for JSyn's red noise, written for this project from its calls: random points at the
// frequency's rate, joined by straight lines.
package com.jsyn.unitgen;

public class RedNoise extends UnitOscillator {
	private double previous, next = 2 * Math.random() - 1;

	protected void generate() {
		phase += frequency.get() * FRAME_PERIOD;
		if (phase >= 1 || phase < 0) {
			phase -= Math.floor(phase);
			previous = next;
			next = 2 * Math.random() - 1;
		}
		output.setValue(0, wave(phase) * amplitude.get());
	}

	protected double wave(double phase) {
		return previous + (next - previous) * phase;
	}
}
