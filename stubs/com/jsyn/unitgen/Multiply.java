// Stand-in for JSyn's Multiply unit, written for this project from its calls.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class Multiply extends UnitGenerator {
	public UnitInputPort inputA = addInput(0);
	public UnitInputPort inputB = addInput(0);
	public UnitOutputPort output = addOutput();

	protected void generate() {
		output.setValue(0, inputA.get() * inputB.get());
	}
}
