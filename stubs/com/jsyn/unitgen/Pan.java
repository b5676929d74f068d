// Stand-in for JSyn's pan, written for this project from its calls: an equal-power pan from -1
// (left) to +1 (right) into a two-part output.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class Pan extends UnitGenerator {
	public UnitInputPort input = addInput(0);
	public UnitInputPort pan = addInput(0);
	public UnitOutputPort output = new UnitOutputPort(this, 2);

	protected void generate() {
		double angle = (Math.max(-1, Math.min(1, pan.get())) + 1) * Math.PI / 4;
		double x = input.get();
		output.setValue(0, x * Math.cos(angle));
		output.setValue(1, x * Math.sin(angle));
	}
}
