// Stand-in for JSyn's TriangleOscillator, written for this project from its calls.
package com.jsyn.unitgen;

public class TriangleOscillator extends UnitOscillator {
	protected double wave(double phase) {
		return 1 - 4 * Math.abs(phase - 0.5);
	}
}
