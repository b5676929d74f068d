/*
 * Builds a voice whose sound is the product of eight sources: triangle, square, sawtooth, sine and
 * pulse oscillators and three red-noise generators, each with its own exported frequency and
 * amplitude ports. A tree of Multiply units joins them into one signal, which drives the envelope
 * reader's amplitude, so the reader's output is the enveloped product. Only the triangle takes the
 * frequency and amplitude that noteOn sets. The other sources run at whatever their own ports
 * hold, with defaults set at the end of the constructor. noteOff releases the envelope.
 */
package qualalor.traver.voices;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.PassThrough;
import com.jsyn.unitgen.PulseOscillator;
import com.jsyn.unitgen.RedNoise;
import com.jsyn.unitgen.SawtoothOscillator;
import com.jsyn.unitgen.SineOscillator;
import com.jsyn.unitgen.SquareOscillator;
import com.jsyn.unitgen.TriangleOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.shared.time.TimeStamp;

public class GreatRedSpot extends Circuit implements UnitVoice, JMSLPlugin {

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
	/**
	 * mAtimes holds triangle times square, and mAtimes2 holds saw times sine.
	 */
	Multiply mAtimes;
	PassThrough mFreq2PassThrough;
	public UnitInputPort freq2;
	PassThrough mAmp2PassThrough;
	public UnitInputPort amp2;
	SawtoothOscillator mSawOsc;
	PassThrough mFreq3PassThrough;
	public UnitInputPort freq3;
	PassThrough mAmp3PassThrough;

	public UnitInputPort amp3;
	SineOscillator mSineOsc;
	PassThrough mFreq4PassThrough;
	public UnitInputPort freq4;
	PassThrough mAmp4PassThrough;
	public UnitInputPort amp4;

	Multiply mAtimes2;
	/**
	 * mAtimes3 and mAtimes4 apply the first and second red noise to those two products, mAtimes5
	 * holds pulse times the third noise, and mAtimes6 and mAtimes7 join all three branches.
	 */
	Multiply mAtimes3;
	Multiply mAtimes4;
	Multiply mAtimes5;

	RedNoise mRedNoise;
	PassThrough mFreq5PassThrough;
	public UnitInputPort freq5;
	PassThrough mAmp5PassThrough;
	public UnitInputPort amp5;

	RedNoise mRedNoise2;
	PassThrough mFreq6PassThrough;
	public UnitInputPort freq6;
	PassThrough mAmp6PassThrough;
	public UnitInputPort amp6;

	RedNoise mRedNoise3;
	PassThrough mFreq7PassThrough;
	public UnitInputPort freq7;
	PassThrough mAmp7PassThrough;
	public UnitInputPort amp7;

	PulseOscillator mPulseOsc;
	Multiply mAtimes6;
	Multiply mAtimes7;
	PassThrough mPulseFreqPassThrough;
	public UnitInputPort pulseFreq;
	PassThrough mPulseAmpPassThrough;
	public UnitInputPort pulseAmp;
	PassThrough mPulseWidthPassThrough;
	public UnitInputPort pulseWidth;


	public GreatRedSpot()
	{
		// Add the units to the UnitGen, and make ports for them

		add (mFrequencyPassThrough = new PassThrough ());
		addPort (frequency = mFrequencyPassThrough.input, "frequency");

		add (mAmplitudePassThrough = new PassThrough ());
		addPort (amplitude = mAmplitudePassThrough.input, "amplitude");

		add (mOutputPassThrough = new PassThrough ());
		addPort (output = mOutputPassThrough.output, "output");
		add(mTriOsc = new TriangleOscillator());

		// Five (duration in seconds, level) pairs: a rise to about 1.0 in 0.18 s, then falls to
		// 0.66 and 0.21, with release going through 0.06 to 0.
		double[] mEnvelopeData = {
				0.178731176610898,0.9956140350877193,
				0.07700716465442847,0.6622807017543859,
				0.2754877457856951,0.20614035087719298,
				0.19851080095064488,0.06140350877192982,
				0.49567475958001395,0.0,
		};
		mEnvelope = new SegmentedEnvelope(mEnvelopeData);
		// Begin and end both at segment 2, so the level holds near 0.21 from the end of the attack
		// until noteOff.
		mEnvelope.setSustainBegin(2);
		mEnvelope.setSustainEnd(2);

		add (mMonoRdr = new VariableRateMonoReader ());

		add (mFreq2PassThrough = new PassThrough ());
		addPort (freq2 = mFreq2PassThrough.input, "freq2");

		add (mAmp2PassThrough = new PassThrough ());
		addPort (amp2 = mAmp2PassThrough.input, "amp2");

		add(mSquareOsc = new SquareOscillator());
		add(mAtimes = new Multiply());

		add (mFreq3PassThrough = new PassThrough ());
		addPort (freq3 = mFreq3PassThrough.input, "freq3");

		add (mAmp3PassThrough = new PassThrough ());
		addPort (amp3 = mAmp3PassThrough.input, "amp3");

		add(mSawOsc = new SawtoothOscillator());

		add (mFreq4PassThrough = new PassThrough ());
		addPort (freq4 = mFreq4PassThrough.input, "freq4");

		add (mAmp4PassThrough = new PassThrough ());
		addPort (amp4 = mAmp4PassThrough.input, "amp4");

		add(mSineOsc = new SineOscillator());


		add(mAtimes2 = new Multiply());
		add(mAtimes3 = new Multiply());
		add(mAtimes4 = new Multiply());
		add(mAtimes5 = new Multiply());

		add(mRedNoise = new RedNoise());
		add (mFreq5PassThrough = new PassThrough ());
		addPort (freq5 = mFreq5PassThrough.input, "freq5");

		add (mAmp5PassThrough = new PassThrough ());
		addPort (amp5 = mAmp5PassThrough.input, "amp5");


		add(mRedNoise2 = new RedNoise());
		add (mFreq6PassThrough = new PassThrough ());
		addPort (freq6 = mFreq6PassThrough.input, "freq6");

		add (mAmp6PassThrough = new PassThrough ());
		addPort (amp6 = mAmp6PassThrough.input, "amp6");

		add(mRedNoise3 = new RedNoise());
		add (mFreq7PassThrough = new PassThrough ());
		addPort (freq7 = mFreq7PassThrough.input, "freq7");

		add (mAmp7PassThrough = new PassThrough ());
		addPort (amp7 = mAmp7PassThrough.input, "amp7");

		add(mPulseOsc = new PulseOscillator());
		add(mAtimes6 = new Multiply());
		add(mAtimes7 = new Multiply());
		add(mPulseFreqPassThrough = new PassThrough ());
		addPort (pulseFreq = mPulseFreqPassThrough.input, "pulseFreq");

		add (mPulseAmpPassThrough = new PassThrough ());
		addPort (pulseAmp = mPulseAmpPassThrough.input, "pulseAmp");

		add (mPulseWidthPassThrough = new PassThrough ());
		addPort (pulseWidth = mPulseWidthPassThrough.input, "pulseWidth");

		// Connect the synth parts together
		mFrequencyPassThrough.output.connect (mTriOsc.frequency);
		mAmplitudePassThrough.output.connect (mTriOsc.amplitude);
		mTriOsc.output.connect (mAtimes.inputA);
		mMonoRdr.output.connect (mOutputPassThrough.input);

		mFreq2PassThrough.output.connect(mSquareOsc.frequency);
		mAmp2PassThrough.output.connect(mSquareOsc.amplitude);
		mSquareOsc.output.connect (mAtimes.inputB);
		// Triangle times square, then times the first red noise, forms the left branch of
		// mAtimes6.
		mAtimes.output.connect (mAtimes3.inputA);

		mFreq3PassThrough.output.connect(mSawOsc.frequency);
		mAmp3PassThrough.output.connect(mSawOsc.amplitude);
		mSawOsc.output.connect (mAtimes2.inputA);

		mFreq4PassThrough.output.connect(mSineOsc.frequency);
		mAmp4PassThrough.output.connect(mSineOsc.amplitude);
		mSineOsc.output.connect (mAtimes2.inputB);
		// Saw times sine, then times the second red noise, forms the right branch of mAtimes6.
		mAtimes2.output.connect (mAtimes4.inputA);
		mAtimes3.output.connect (mAtimes6.inputA);
		mAtimes4.output.connect (mAtimes6.inputB);
		// Pulse times the third red noise becomes the second factor of mAtimes7.
		mAtimes5.output.connect (mAtimes7.inputB);


		mRedNoise.output.connect (mAtimes3.inputB);
		mFreq5PassThrough.output.connect (mRedNoise.frequency);
		mAmp5PassThrough.output.connect (mRedNoise.amplitude);

		mRedNoise2.output.connect (mAtimes4.inputB);
		mFreq6PassThrough.output.connect (mRedNoise2.frequency);
		mAmp6PassThrough.output.connect (mRedNoise2.amplitude);

		mRedNoise3.output.connect (mAtimes5.inputB);
		mFreq7PassThrough.output.connect (mRedNoise3.frequency);
		mAmp7PassThrough.output.connect (mRedNoise3.amplitude);

		mPulseOsc.output.connect (mAtimes5.inputA);

		mAtimes6.output.connect (mAtimes7.inputA);
		// The whole product drives the reader's amplitude, so the envelope multiplies it; because
		// every branch is multiplied, any source with zero amplitude silences the voice.
		mAtimes7.output.connect (mMonoRdr.amplitude);
		
		mPulseFreqPassThrough.output.connect(mPulseOsc.frequency);
		mPulseAmpPassThrough.output.connect(mPulseOsc.amplitude);
		mPulseWidthPassThrough.output.connect (mPulseOsc.width);

		
		// Each factor stays within its amplitude, so with noteOn amplitude 0.5 and the defaults
		// below, the product before the envelope stays within 0.5 × 1 × 0.2008 × 1 × 1 × 1 × 1 ×
		// 1, about 0.10.
		frequency.setup(40.0, 261.6255653005986, 8000.0);
		amplitude.setup(0.0, 0.5, 1.0);
		mMonoRdr.rate.set(1.0);
		// Unlike the other frequency ports, this range starts at 0 and the default is 0.
		freq2.setup(0.0, 0.0, 8000.0 );
		amp2.setup(0.0, 1.0, 1.0);
		freq3.setup(40.0, 440.0, 8000.0 );
		amp3.setup( 0, 0.2008353 , 1.0 );
		freq4.setup(40.0, 440., 8000.0);
		amp4.setup(0, 1.0 , 1.0 );
		freq5.setup(40.0, 440.0, 8000.0);
		amp5.setup(0, 1.0, 1.0);
		freq6.setup(40.0, 440., 8000.0);
		amp6.setup(0, 1.0, 1.0);
		freq7.setup(40.0, 440., 8000.0);
		amp7.setup(0, 1., 1.0);

		// The pulse runs at about 1406 Hz with width 0.458 unless pulseFreq and pulseWidth are
		// set.
		pulseFreq.setup(40, 1406.158084 , 8000.0);
		pulseAmp.setup(0.0, 1.0, 1.0);
		pulseWidth.setup(0.0, 0.4577473, 1.0);
	}
	public void noteOn(double frequency, double amplitude, TimeStamp timeStamp) {
		// Tell the unit to start
		this.frequency.set(frequency, timeStamp);
		// Set at the envelope's start time so the triangle's pitch and level change with the
		// attack.
		this.amplitude.set(amplitude, timeStamp);
		// Tell the envelope to start with a straight "on"
		// which moves to a decay state where note is sustained
		mMonoRdr.dataQueue.queueOn(mEnvelope, timeStamp);

	}

	public void noteOff (TimeStamp timeStamp) {
		// Tell the envelope to release
		mMonoRdr.dataQueue.queueOff(mEnvelope, false, timeStamp);
	}

	@Override
	public UnitOutputPort getOutput() {
		return output;
	}
}
