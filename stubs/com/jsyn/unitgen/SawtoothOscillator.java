// Stand-in for JSyn's SawtoothOscillator, written for this project from its calls.
package com.jsyn.unitgen;

public class SawtoothOscillator extends UnitOscillator {
	protected double wave(double phase) {
		return 2 * phase - 1;
	}
}
