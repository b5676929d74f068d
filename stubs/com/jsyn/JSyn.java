// Stand-in for JSyn's entry point, written for this project from its calls.
package com.jsyn;

public class JSyn {
	public static Synthesizer createSynthesizer() {
		return new Synthesizer();
	}
}
