/*
 * Builds a voice from four oscillators tuned to fixed multiples of one frequency and scaled by
 * fixed fractions of one amplitude, summed and then shaped by an envelope. The frequency and
 * amplitude ports fan out through Multiply units to each oscillator. The oscillators are added in
 * pairs and the sum is fed into the envelope reader's amplitude input, so the reader's output is
 * the audio itself. noteOn sets both ports and starts the envelope, noteOff releases it.
 */
package qualalor.traver.voices;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Add;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.PassThrough;
import com.jsyn.unitgen.SawtoothOscillator;
import com.jsyn.unitgen.SineOscillator;
import com.jsyn.unitgen.SquareOscillator;
import com.jsyn.unitgen.TriangleOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.shared.time.TimeStamp;

public class FourNoteChord extends Circuit implements UnitVoice, JMSLPlugin{

	// Defines units to be used

	PassThrough mFrequencyPassThrough;
	public UnitInputPort frequency;
	PassThrough mAmplitudePassThrough;
	public UnitInputPort amplitude;
	PassThrough mOutputPassThrough;
	public UnitOutputPort output;

	TriangleOscillator mTriOsc;

	SegmentedEnvelope mEnvelope;
	VariableRateMonoReader mMonoRdr;

	SquareOscillator mSquareOsc;
	SawtoothOscillator mSawOsc;

	SineOscillator mSineOsc;
	/**
	 * The frequency multipliers are mAtimes4, mAtimes43 and mAtimes432 (4, 8, 16), and the
	 * amplitude multipliers are mAtimes42, mAtimes422, mAtimes4222 and mAtimes423 (0.25, 0.1,
	 * 0.05, 0.5); their factors are set at the end of the constructor.
	 */
	Multiply mAtimes4;
	Multiply mAtimes42;
	Multiply mAtimes43;
	Multiply mAtimes422;
	Multiply mAtimes432;
	Multiply mAtimes4222;
	Add mAplus;
	Add mAplus2;
	Add mAplus3;
	Multiply mAtimes423;

	// Creates all the UnitGenerators and UnitPorts to be used in voice
	public FourNoteChord()
	{
		// Adds units to the UnitGen and ports
		add (mFrequencyPassThrough = new PassThrough ());
		addPort (frequency = mFrequencyPassThrough.input, "frequency");

		add (mAmplitudePassThrough = new PassThrough ());
		addPort (amplitude = mAmplitudePassThrough.input, "amplitude");

		add (mOutputPassThrough = new PassThrough ());
		addPort (output = mOutputPassThrough.output, "output");

		add(mTriOsc = new TriangleOscillator());
		// Envelope shape, sustained at segment 2
		double[] mEnvelopeData = {
				0.178731176610898,0.9956140350877193,
				0.07700716465442847,0.6622807017543859,
				0.2754877457856951,0.20614035087719298,
				0.19851080095064488,0.06140350877192982,
				0.49567475958001395,0.0,
		};
		mEnvelope = new SegmentedEnvelope(mEnvelopeData);
		mEnvelope.setSustainBegin(2);
		mEnvelope.setSustainEnd(2);

		// Init each multiplied and add for each sound source
		add (mMonoRdr = new VariableRateMonoReader ());

		add(mSquareOsc = new SquareOscillator());
		add(mSawOsc = new SawtoothOscillator());
		add(mSineOsc = new SineOscillator());

		add(mAtimes4 = new Multiply());
		add(mAtimes42 = new Multiply());
		add(mAtimes43 = new Multiply());
		add(mAtimes422 = new Multiply());
		add(mAtimes432 = new Multiply());
		add(mAtimes4222 = new Multiply());

		add(mAplus = new Add());
		add(mAplus2 = new Add());
		add(mAplus3 = new Add());
		add(mAtimes423 = new Multiply());


		// Connecting FrequencyPassthrough with the frequency multipliers and the sine oscillator
		mFrequencyPassThrough.output.connect (mAtimes432.inputA);
		mFrequencyPassThrough.output.connect (mAtimes43.inputA);
		mFrequencyPassThrough.output.connect (mAtimes4.inputA);
		mFrequencyPassThrough.output.connect (mSineOsc.frequency);
		// Connecting amplitudePassthrough with all other Multiply sources
		mAmplitudePassThrough.output.connect (mAtimes4222.inputA);
		mAmplitudePassThrough.output.connect (mAtimes422.inputA);
		mAmplitudePassThrough.output.connect (mAtimes42.inputA);
		mAmplitudePassThrough.output.connect (mAtimes423.inputA);

		// Oscillators are summed in pairs, triangle with square and sine with saw, and the two
		// pair sums meet in mAplus3.
		mTriOsc.output.connect (mAplus.inputA);
		mMonoRdr.output.connect (mOutputPassThrough.input);
		mSquareOsc.output.connect (mAplus.inputB);
		mSawOsc.output.connect (mAplus2.inputB);
		mSineOsc.output.connect (mAplus2.inputA);

		mAtimes4.output.connect (mSawOsc.frequency);
		mAtimes42.output.connect (mSawOsc.amplitude);
		mAtimes43.output.connect (mSquareOsc.frequency);
		mAtimes422.output.connect (mSquareOsc.amplitude);
		mAtimes432.output.connect (mTriOsc.frequency);
		mAtimes4222.output.connect (mTriOsc.amplitude);

		mAplus.output.connect (mAplus3.inputA);
		mAplus2.output.connect (mAplus3.inputB);
		// The mix drives the reader's amplitude, so the reader output is envelope level times the
		// oscillator mix, and silence follows whenever the envelope is at zero.
		mAplus3.output.connect (mMonoRdr.amplitude);
		mAtimes423.output.connect (mSineOsc.amplitude);

		// Setup frequency, amplitude ports
		frequency.setup(40.0, 329.6275569128699, 8000.0);
		amplitude.setup (0.0, 0.5, 1.0);

		// Sets important variables
		mMonoRdr.rate.set(1.0);
		// With the default 329.63 Hz, the saw runs at 1318.5 Hz, the square at 2637.0 Hz and the
		// triangle at 5274.0 Hz, while the sine stays at 329.63 Hz.
		mAtimes4.inputB.set(4.0);
		// With amplitude 0.5, the sine gets 0.25, the saw 0.125, the square 0.05 and the triangle
		// 0.025, so the mix stays within 0.45 before the envelope.
		mAtimes42.inputB.set(0.25);
		mAtimes43.inputB.set(8.0);
		mAtimes422.inputB.set(0.1);
		mAtimes432.inputB.set(16.0);
		mAtimes4222.inputB.set(0.05);
		mAtimes423.inputB.set(0.5);
	}

	public void noteOn(double frequency, double amplitude, TimeStamp timeStamp)
	{
		// Both ports are set at the envelope's start time, so every oscillator retunes and
		// rescales together with the attack.
		this.frequency.set(frequency, timeStamp);
		this.amplitude.set(amplitude, timeStamp);

		// Tells the envelope to start
		mMonoRdr.dataQueue.queueOn(mEnvelope, timeStamp);
	}
	public void noteOff (TimeStamp timeStamp)
	{
		// Tell the envelope to turn off
		mMonoRdr.dataQueue.queueOff(mEnvelope, false, timeStamp);
	}

	@Override
	public UnitOutputPort getOutput() {
		return output;
	}
}
