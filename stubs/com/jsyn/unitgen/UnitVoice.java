// Stand-in for JSyn's voice interface, written for this project from its calls.
package com.jsyn.unitgen;

import com.jsyn.ports.UnitOutputPort;
import com.softsynth.shared.time.TimeStamp;

public interface UnitVoice {
	void noteOn(double frequency, double amplitude, TimeStamp timeStamp);

	void noteOff(TimeStamp timeStamp);

	UnitOutputPort getOutput();
}
