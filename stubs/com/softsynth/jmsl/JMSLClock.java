// Stand-in for JMSL's clock, written for this project from its calls: how many seconds ahead of
// its time an event runs.
package com.softsynth.jmsl;

public class JMSLClock {
	private volatile double advance = 0.1;

	public void setAdvance(double seconds) {
		advance = seconds;
	}

	public double getAdvance() {
		return advance;
	}
}
