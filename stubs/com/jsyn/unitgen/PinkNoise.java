// Stand-in for JSyn's pink noise, written for this project from its calls: white noise through
// three one-pole low-pass filters, summed so that power falls about 3 dB an octave.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class PinkNoise extends UnitGenerator {
	public UnitInputPort amplitude = addInput(1);
	public UnitOutputPort output = addOutput();
	private double slow, middle, fast;

	protected void generate() {
		double white = 2 * Math.random() - 1;
		slow = 0.99765 * slow + white * 0.0990460;
		middle = 0.96300 * middle + white * 0.2965164;
		fast = 0.57000 * fast + white * 1.0526913;
		output.setValue(0, (slow + middle + fast + white * 0.1848) * 0.25 * amplitude.get());
	}
}
