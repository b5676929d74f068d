package qualalor.didkovsky.voices;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.PassThrough;
import com.jsyn.unitgen.SquareOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.shared.time.TimeStamp;

/**
 * Signal processing voice: the signal on the input port is multiplied by a square wave at the
 * note's frequency and amplitude, so the output is the input chopped at the note's rate.
 */
public class SquareWaveMultiplier extends Circuit implements UnitVoice, JMSLPlugin {
	PassThrough mFrequencyPassThrough;
	public UnitInputPort frequency;
	PassThrough mAmplitudePassThrough;
	public UnitInputPort amplitude;
	PassThrough mInputPassThrough;
	public UnitInputPort input;
	PassThrough mOutputPassThrough;
	public UnitOutputPort output;
	SquareOscillator mSquareOsc;
	Multiply mAtimes;

	public SquareWaveMultiplier() {
		/* create parts */
		add(mFrequencyPassThrough = new PassThrough());
		addPort(frequency = mFrequencyPassThrough.input, "frequency");
		add(mAmplitudePassThrough = new PassThrough());
		addPort(amplitude = mAmplitudePassThrough.input, "amplitude");
		// The instrument's addSignalSource connects the processed signal to this port.
		add(mInputPassThrough = new PassThrough());
		addPort(input = mInputPassThrough.input, "input");
		add(mOutputPassThrough = new PassThrough());
		addPort(output = mOutputPassThrough.output, "output");
		add(mSquareOsc = new SquareOscillator());
		add(mAtimes = new Multiply());
		/* connect parts */
		mFrequencyPassThrough.output.connect(mSquareOsc.frequency);
		mAmplitudePassThrough.output.connect(mSquareOsc.amplitude);
		mInputPassThrough.output.connect(mAtimes.inputA);
		mSquareOsc.output.connect(mAtimes.inputB);
		mAtimes.output.connect(mOutputPassThrough.input);
		/* initial values for units */
		frequency.setup(40.0, 440.0, 8000.0);
		// Silent until the first note: every voice of the instrument gets the same input.
		amplitude.setup(0.0, 0.0, 1.0);
	}

	public void noteOn(double frequency, double amplitude, TimeStamp timeStamp) {
		this.frequency.set(frequency, timeStamp);
		this.amplitude.set(amplitude, timeStamp);
	}

	public void noteOff(TimeStamp timeStamp) {
		// A zero amplitude silences the voice until the next note.
		this.amplitude.set(0.0, timeStamp);
	}

	public UnitOutputPort getOutput() {
		return output;
	}
}
