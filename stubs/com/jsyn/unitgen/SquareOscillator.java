// Stand-in for JSyn's SquareOscillator, written for this project from its calls.
package com.jsyn.unitgen;

public class SquareOscillator extends UnitOscillator {
	protected double wave(double phase) {
		return phase < 0.5 ? 1 : -1;
	}
}
