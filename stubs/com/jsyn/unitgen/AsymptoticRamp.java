// Stand-in for JSyn's asymptotic ramp, written for this project from its calls: the output
// glides toward the input, halving the distance every halfLife seconds (at once when halfLife
// is not positive).
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class AsymptoticRamp extends UnitGenerator {
	public UnitInputPort input = addInput(0);
	public UnitInputPort halfLife = addInput(0.1);
	public UnitOutputPort output = addOutput();
	private double current;

	protected void generate() {
		double life = halfLife.get();
		current += (input.get() - current) * (life > 0 ? 1 - Math.pow(0.5, FRAME_PERIOD / life) : 1);
		output.setValue(0, current);
	}
}
