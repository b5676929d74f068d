// Stand-in for JSyn's subtractive voice, written for this project from its calls: a sawtooth at
// the note's frequency and amplitude through a low-pass filter, shaped by an envelope that
// noteOn starts and noteOff releases.
package com.jsyn.instruments;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.FilterLowPass;
import com.jsyn.unitgen.SawtoothOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.shared.time.TimeStamp;

public class SubtractiveSynthVoice extends Circuit implements UnitVoice {
	private final SawtoothOscillator oscillator = new SawtoothOscillator();
	private final FilterLowPass filter = new FilterLowPass();
	private final VariableRateMonoReader envelopePlayer = new VariableRateMonoReader();
	// attack, decay to a held 0.6, release
	private final SegmentedEnvelope envelope = new SegmentedEnvelope(
			new double[] { 0.01, 1.0, 0.2, 0.6, 0.3, 0.0 });
	public UnitInputPort frequency;
	public UnitInputPort amplitude;
	public UnitOutputPort output;

	public SubtractiveSynthVoice() {
		add(oscillator);
		add(filter);
		add(envelopePlayer);
		addPort(frequency = oscillator.frequency, "frequency");
		addPort(amplitude = oscillator.amplitude, "amplitude");
		addPort(output = envelopePlayer.output, "output");
		oscillator.output.connect(filter.input);
		filter.output.connect(envelopePlayer.amplitude);
		filter.frequency.set(2000);
		envelope.setSustainBegin(1);
		envelope.setSustainEnd(1);
	}

	public void noteOn(double frequency, double amplitude, TimeStamp timeStamp) {
		this.frequency.set(frequency, timeStamp);
		this.amplitude.set(amplitude, timeStamp);
		envelopePlayer.dataQueue.queueOn(envelope, timeStamp);
	}

	public void noteOff(TimeStamp timeStamp) {
		envelopePlayer.dataQueue.queueOff(envelope, false, timeStamp);
	}

	public UnitOutputPort getOutput() {
		return output;
	}
}
