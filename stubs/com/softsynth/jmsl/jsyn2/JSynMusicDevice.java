// Stand-in for JMSL's JSyn device, written for this project from its calls: one a program;
// opening it creates and starts the JSyn synthesizer, closing it stops it.
package com.softsynth.jmsl.jsyn2;

import com.jsyn.JSyn;
import com.jsyn.Synthesizer;
import com.softsynth.jmsl.MusicDevice;

public class JSynMusicDevice extends MusicDevice {
	private static final JSynMusicDevice INSTANCE = new JSynMusicDevice();
	private Synthesizer synthesizer;

	public static JSynMusicDevice instance() {
		return INSTANCE;
	}

	public synchronized void open() {
		if (synthesizer == null) {
			synthesizer = JSyn.createSynthesizer();
			synthesizer.start();
			super.open();
		}
	}

	public synchronized void close() {
		if (synthesizer != null) {
			synthesizer.stop();
			synthesizer = null;
		}
	}

	public synchronized Synthesizer getSynthesizer() {
		return synthesizer;
	}
}
