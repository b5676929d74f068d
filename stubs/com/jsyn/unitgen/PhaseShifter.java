// Stand-in for JSyn's phase shifter, written for this project from its calls: the input plus
// feedback times the last result runs through six first-order all-pass stages whose coefficient
// is offset; the output is the input plus depth times the shifted signal.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class PhaseShifter extends UnitGenerator {
	public UnitInputPort input = addInput(0);
	public UnitInputPort offset = addInput(0);
	public UnitInputPort feedback = addInput(0);
	public UnitInputPort depth = addInput(1);
	public UnitOutputPort output = addOutput();
	private final double[] states = new double[6];
	private double last;

	protected void generate() {
		double dry = input.get();
		double coefficient = Math.max(-0.99, Math.min(0.99, offset.get()));
		double x = dry + feedback.get() * last;
		for (int i = 0; i < states.length; i++) {
			double y = states[i] - coefficient * x;
			states[i] = x + coefficient * y;
			x = y;
		}
		last = x;
		output.setValue(0, dry + depth.get() * x);
	}
}
