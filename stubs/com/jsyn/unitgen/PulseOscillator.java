// Stand-in for JSyn's PulseOscillator, written for this project from its calls.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class PulseOscillator extends UnitOscillator {
	/** From -1 to 1: the fraction of the cycle that is high is (width + 1) / 2. */
	public UnitInputPort width = addInput(0);

	protected double wave(double phase) {
		return phase < (width.get() + 1) / 2 ? 1 : -1;
	}
}
