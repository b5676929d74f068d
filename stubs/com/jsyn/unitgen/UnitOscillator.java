// Stand-in for JSyn's oscillator base, written for this project from its calls: a phase from 0
// to 1 that advances frequency / 44100 a frame; output is the wave times amplitude.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public abstract class UnitOscillator extends UnitGenerator {
	public UnitInputPort frequency = addInput(440);
	public UnitInputPort amplitude = addInput(1);
	public UnitOutputPort output = addOutput();
	protected double phase;

	protected void generate() {
		output.setValue(0, wave(phase) * amplitude.get());
		phase += frequency.get() * FRAME_PERIOD;
		phase -= Math.floor(phase);
	}

	protected abstract double wave(double phase);
}
