// Stand-in for JSyn's output port, written for this project from its calls.
package com.jsyn.ports;

import com.jsyn.unitgen.UnitGenerator;

public class UnitOutputPort extends UnitPort {
	public UnitOutputPort(UnitGenerator unit, int numParts) {
		super(unit, numParts);
	}

	public void connect(UnitInputPort input) {
		connect(0, input, 0);
	}

	public void connect(int part, UnitInputPort input, int inputPart) {
		input.addSource(inputPart, this, part);
	}

	/** Sets a part's value for the frame being computed; called by the owning unit. */
	public void setValue(int part, double value) {
		values[part] = value;
	}

	double getValue(long frame, int part) {
		unit.pull(frame);
		return values[part];
	}
}
