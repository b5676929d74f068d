// Stand-in for JSyn's line out, written for this project from its calls: what reaches its two
// input parts is the program's left and right sound.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class LineOut extends UnitGenerator {
	public UnitInputPort input = new UnitInputPort(this, 2, 0);

	protected void generate() {
		getSynthesizer().mix(input.get(0), input.get(1));
	}
}
