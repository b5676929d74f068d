/*
 * Builds a single voice in which an envelope-shaped triangle carrier, multiplied by a square
 * modulator, feeds a delay line with a randomly varying feedback loop, and the delay output is
 * swept between two stereo channels. Every exported input port reaches its unit through a
 * PassThrough, so callers set values on the ports and never on the inner units. The constructor
 * must run in full before use, because it adds the units, wires them, sets port ranges and
 * allocates the delay memory. noteOn starts the envelope and noteOff releases it.
 */
package qualalor.namballa.voices;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.InterpolatingDelay;
import com.jsyn.unitgen.MultiPassThrough;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.Pan;
import com.jsyn.unitgen.PassThrough;
import com.jsyn.unitgen.RedNoise;
import com.jsyn.unitgen.SineOscillator;
import com.jsyn.unitgen.SquareOscillatorBL;
import com.jsyn.unitgen.TriangleOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.shared.time.TimeStamp;

@SuppressWarnings("serial")
public class DelayPan extends Circuit implements UnitVoice, JMSLPlugin{
	// Define units to be used
	PassThrough mFrequencyPassThrough;
	/**
	 * Drives only the carrier oscillator's frequency; the range set at the end of the constructor
	 * is 40 to 8000 with 440 as default.
	 */
	public UnitInputPort frequency;
	PassThrough mAmplitudePassThrough;
	public UnitInputPort amplitude;
	SegmentedEnvelope mSegEnv;
	VariableRateMonoReader mMonoRdr;//Reads through each segment in the envelope
	InterpolatingDelay mDelay;
	@SuppressWarnings("unused")
	TriangleOscillator mCarrierOsc;
	SquareOscillatorBL mModOsc;
	Multiply mAtimes;
	PassThrough mModFreqPassThrough;
	public UnitInputPort modFreq;
	PassThrough mModAmpPassThrough;
	public UnitInputPort modAmp;

	/**
	 * Multiplies the delay output by red noise and sends the product back into the delay input, so
	 * the feedback gain wanders randomly within plus or minus feedbackAmount.
	 */
	Multiply mFeedbackMix;
	SineOscillator mLFO;
	PassThrough mLFOFreqPassThrough;
	public UnitInputPort LFOFreq;
	PassThrough mLFOAmpPassThrough;
	public UnitInputPort LFOAmp;
	RedNoise mNoisyFeedback;
	PassThrough mFeedbackAmountPassThrough;
	public UnitInputPort feedbackAmount;
	PassThrough mFeedbackFreqPassThrough;
	public UnitInputPort feedbackFreq;

	Pan mPan;
	SineOscillator mPanOsc;
	PassThrough mPanFreqPassThrough;
	public UnitInputPort panFreq;
	PassThrough mPanHardnessPassThrough;
	public UnitInputPort panHardness;


	/**
	 * Two parts, so the single exported output port carries both pan channels.
	 */
	MultiPassThrough mOutputPassThrough;
	
	public UnitOutputPort output; 

	public DelayPan ()
	{
		// Add the units to the UnitGen, and make ports for them
		add (mFrequencyPassThrough = new PassThrough ());
		addPort (frequency = mFrequencyPassThrough.input, "frequency");
	
		add (mAmplitudePassThrough = new PassThrough ());
		addPort (amplitude = mAmplitudePassThrough.input, "amplitude");
	
		// Pairs of (duration in seconds, level): a rise to 1.0 in about 24 ms and a drop to about
		// 0.40, then on release a short move to about 0.41 and a fall to 0.
		double[] mSegEnvData = { 0.02447916666666667,1.0,
				0.012673611111111108,0.3991228070175439,

				0.022222222222222227,0.40789473684210525,
				0.010937500000000003,0.0, };

		mSegEnv = new SegmentedEnvelope (mSegEnvData);
		// Sustain begin and end are both segment 1, so after noteOn the reader holds at about 0.40
		// until noteOff lets segments 2 and 3 play.
		mSegEnv.setSustainBegin (1);
		mSegEnv.setSustainEnd (1);
	
		add (mMonoRdr = new VariableRateMonoReader ());
	
		add(mDelay = new InterpolatingDelay());
		
		// Carrier for the modulator
		add(mCarrierOsc = new TriangleOscillator());

		add(mModOsc = new SquareOscillatorBL());

		add(mAtimes = new Multiply());
		
		add (mModFreqPassThrough = new PassThrough ());
		addPort (modFreq = mModFreqPassThrough.input, "modFreq");
		
		add (mModAmpPassThrough = new PassThrough ());
		addPort (modAmp = mModAmpPassThrough.input, "modAmp");

		add(mFeedbackMix = new Multiply());

		add(mLFO = new SineOscillator());
		add (mLFOFreqPassThrough = new PassThrough ());
		addPort (LFOFreq = mLFOFreqPassThrough.input, "LFOFreq");
		
		add (mLFOAmpPassThrough = new PassThrough ());
		addPort (LFOAmp = mLFOAmpPassThrough.input, "LFOAmp");

		add(mNoisyFeedback = new RedNoise());
		add (mFeedbackAmountPassThrough = new PassThrough ());
		addPort (feedbackAmount = mFeedbackAmountPassThrough.input, "feedbackAmount");
		
		add (mFeedbackFreqPassThrough = new PassThrough ());
		addPort (feedbackFreq = mFeedbackFreqPassThrough.input, "feedbackFreq");

		// Pan control
		add ( mPan = new Pan());
		add(mPanOsc = new SineOscillator());
		add (mPanFreqPassThrough = new PassThrough ());
		addPort (panFreq= mPanFreqPassThrough.input, "panFreq");
		
		add (mPanHardnessPassThrough = new PassThrough ());
		addPort (panHardness = mPanHardnessPassThrough.input, "panHardness");
		

		// Output
		add (mOutputPassThrough = new MultiPassThrough (2));
		addPort (output = mOutputPassThrough.output, "output");

		// Connect the synth parts together
		//When frequency port is modified, mCarrierOsc's freq also changes.
		mFrequencyPassThrough.output.connect (mCarrierOsc.frequency);
		// The reader scales the envelope by this port, so the carrier amplitude is envelope level
		// times amplitude; for example 0.5 at the 0.40 sustain gives about 0.2.
		mAmplitudePassThrough.output.connect (mMonoRdr.amplitude);
		mMonoRdr.output.connect (mCarrierOsc.amplitude);

		mDelay.output.connect (mFeedbackMix.inputA);
		mDelay.output.connect (mPan.input);
		mCarrierOsc.output.connect (mAtimes.inputA);
		mModOsc.output.connect (mAtimes.inputB);
		mAtimes.output.connect (mDelay.input );
		mModFreqPassThrough.output.connect(mModOsc.frequency);
		mModAmpPassThrough.output.connect(mModOsc.amplitude);
		
		// This shares mDelay.input with the modulated carrier; JSyn sums signals connected to one
		// input port, so the delay hears the new signal plus the feedback.
		mFeedbackMix.output.connect(mDelay.input);
		// The delay time follows the LFO, swinging by LFOAmp at LFOFreq Hz.
		mLFO.output.connect(mDelay.delay);
		mLFOFreqPassThrough.output.connect(mLFO.frequency);
		mLFOAmpPassThrough.output.connect(mLFO.amplitude);
		mNoisyFeedback.output.connect(mFeedbackMix.inputB);
		mFeedbackAmountPassThrough.output.connect(mNoisyFeedback.amplitude);
		mFeedbackFreqPassThrough.output.connect(mNoisyFeedback.frequency);

		mPan.output.connect (mOutputPassThrough.input);
		// The previous line links part 0 to part 0 and this one links part 1 to part 1, giving a
		// stereo output.
		mPan.output.connect(1, mOutputPassThrough.input, 1);
		// panHardness is the pan oscillator's amplitude, so the default 0.3 keeps the pan position
		// within plus or minus 0.3.
		mPanOsc.output.connect(mPan.pan);
		mPanFreqPassThrough.output.connect(mPanOsc.frequency);
		mPanHardnessPassThrough.output.connect(mPanOsc.amplitude);
		// Set the default controller values
		frequency.setup(40.0, 440.0, 8000.0);
		amplitude.setup (0.0, 0.5, 1.0);
		mMonoRdr.rate.set(1.0);
		// Reserves 44100 samples in the delay line, which bounds the longest delay the LFO can
		// reach.
		mDelay.allocate(44100);
		modFreq.setup(0.0, 50.0, 100.0);
		modAmp.setup(0.0, 0.5, 1.0);
		LFOFreq.setup(1.0, 50.0, 100.0);
		LFOAmp.setup(0.0, 0.1, 1.0 );
		// The upper bound of 0.99 keeps the red-noise gain below 1 in magnitude, so the feedback
		// loop fades instead of growing.
		feedbackAmount.setup(0.0, 0.7, 0.99);
		feedbackFreq.setup(40.0, 40.0, 8000.0);
		panFreq.setup(1.0, 1.0, 1000.0 );
		panHardness.setup(0.0, 0.3, 1.0);
		
	}
	public void noteOn(double frequency, double amplitude, TimeStamp timeStamp) {
		// Frequency and amplitude are set at the envelope's start time, so pitch and level change
		// together with the attack.
		this.frequency.set(frequency, timeStamp);
		this.amplitude.set(amplitude, timeStamp);
		// Tell the envelope to start with a straight "on"
		// which moves to a decay state where note is sustained
		mMonoRdr.dataQueue.queueOn(mSegEnv, timeStamp);
	}

	public void noteOff (TimeStamp timeStamp) {
		// Tell the envelope to release
		mMonoRdr.dataQueue.queueOff(mSegEnv, false, timeStamp);
	}
	@Override
	public UnitOutputPort getOutput() {
		return output;
	}

}
