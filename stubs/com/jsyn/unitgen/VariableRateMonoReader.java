// Stand-in for JSyn's reader, written for this project from its calls: it reads what its data
// queue holds at rate (frames a second for a sample, a speed for an envelope); output times
// amplitude.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitDataQueuePort;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class VariableRateMonoReader extends UnitGenerator {
	public UnitInputPort amplitude = addInput(1);
	public UnitInputPort rate = addInput(1);
	public UnitDataQueuePort dataQueue = new UnitDataQueuePort(this);
	public UnitOutputPort output = addOutput();

	protected void generate() {
		output.setValue(0, dataQueue.next(rate.get()) * amplitude.get());
	}
}
