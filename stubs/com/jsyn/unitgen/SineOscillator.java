// Stand-in for JSyn's SineOscillator, written for this project from its calls.
package com.jsyn.unitgen;

public class SineOscillator extends UnitOscillator {
	protected double wave(double phase) {
		return Math.sin(2 * Math.PI * phase);
	}
}
