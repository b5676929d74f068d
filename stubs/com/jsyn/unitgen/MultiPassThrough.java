// Stand-in for JSyn's multi-part pass-through, written for this project from its calls.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class MultiPassThrough extends UnitGenerator {
	public UnitInputPort input;
	public UnitOutputPort output;

	public MultiPassThrough(int numParts) {
		input = new UnitInputPort(this, numParts, 0);
		output = new UnitOutputPort(this, numParts);
	}

	protected void generate() {
		for (int part = 0; part < output.getNumParts(); part++) {
			output.setValue(part, input.get(part));
		}
	}
}
