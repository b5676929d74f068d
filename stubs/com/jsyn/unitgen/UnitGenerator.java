// Stand-in for JSyn's unit generator base, written for this project from its calls. Units
// compute on demand: pull(frame) computes the unit at most once a frame, and a unit pulled again
// inside its own computation keeps its previous frame's output.
package com.jsyn.unitgen;

import com.jsyn.Synthesizer;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.softsynth.shared.time.TimeStamp;

public abstract class UnitGenerator {
	protected static final double FRAME_PERIOD = 1.0 / Synthesizer.FRAME_RATE;
	private Synthesizer synthesizer;
	Circuit parent;
	private volatile boolean started;
	private long frame = -1;

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void setSynthesizer(Synthesizer synthesizer) {
		this.synthesizer = synthesizer;
	}

	public Synthesizer getSynthesizer() {
		return synthesizer != null || parent == null ? synthesizer : parent.getSynthesizer();
	}

	public long getFrame() {
		return frame;
	}

	public void pull(long frame) {
		if (this.frame != frame) {
			this.frame = frame;
			generate();
		}
	}

	/** Runs the command when the time stamp is due, or at once without one or a synthesizer. */
	public void at(TimeStamp timeStamp, Runnable command) {
		Synthesizer synth = getSynthesizer();
		if (timeStamp == null || synth == null) {
			command.run();
		} else {
			synth.scheduleCommand(timeStamp, command);
		}
	}

	protected UnitInputPort addInput(double value) {
		return new UnitInputPort(this, 1, value);
	}

	protected UnitOutputPort addOutput() {
		return new UnitOutputPort(this, 1);
	}

	protected abstract void generate();
}
