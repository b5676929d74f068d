// Stand-in for JSyn's band-limited square oscillator, written for this project from its calls;
// here it is the plain square.
package com.jsyn.unitgen;

public class SquareOscillatorBL extends SquareOscillator {
}
