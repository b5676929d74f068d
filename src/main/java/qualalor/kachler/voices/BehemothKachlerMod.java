/*
 * Builds a frequency-modulated voice: a sawtooth modulator is added to the note frequency, and the
 * sum drives a square-wave carrier. The carrier goes through a low-pass filter and then a chorus
 * delay whose time a triangle oscillator sweeps. The filter output, the chorus output and a pulse
 * oscillator all sum into a phase shifter. The phase shifter's signal becomes the amplitude of an
 * envelope reader, so the envelope shapes the whole sound before the output port. noteOn sets
 * pitch and carrier level and starts the envelope, and noteOff releases it. Every other public
 * port keeps its setup default unless it is set from outside.
 */
package qualalor.kachler.voices;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Add;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.FilterLowPass;
import com.jsyn.unitgen.InterpolatingDelay;
import com.jsyn.unitgen.PassThrough;
import com.jsyn.unitgen.PhaseShifter;
import com.jsyn.unitgen.PulseOscillator;
import com.jsyn.unitgen.SawtoothOscillator;
import com.jsyn.unitgen.SquareOscillator;
import com.jsyn.unitgen.TriangleOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.shared.time.TimeStamp;

public class BehemothKachlerMod extends Circuit implements UnitVoice, JMSLPlugin {
PassThrough mFrequencyPassThrough;
public UnitInputPort frequency;
PassThrough mAmplitudePassThrough;
public UnitInputPort amplitude;
PassThrough mOutputPassThrough;
public UnitOutputPort output;
SquareOscillator mCarrier;
SawtoothOscillator mMod;
Add mAplus;
PassThrough mModFreqPassThrough;
public UnitInputPort modFreq;
PassThrough mModAmpPassThrough;
public UnitInputPort modAmp;
FilterLowPass mLowPass;
InterpolatingDelay mChorus;
TriangleOscillator mTriOsc;
PulseOscillator mPulseOsc;
PhaseShifter mPhaseShifter;
PassThrough mLPFfreqPassThrough;
public UnitInputPort LPFfreq;
PassThrough mLPFBandwidthPassThrough;
public UnitInputPort LPFBandwidth;
PassThrough mPULSEfreqPassThrough;
public UnitInputPort PULSEfreq;
PassThrough mPuLSEampPassThrough;
public UnitInputPort PuLSEamp;
PassThrough mMORPHPassThrough;
public UnitInputPort MORPH;
PassThrough mMorph2PassThrough;
public UnitInputPort Morph2;
SegmentedEnvelope mSegEnv;
VariableRateMonoReader mMonoRdr;
public BehemothKachlerMod () {
	/* create parts */
	add( mFrequencyPassThrough = new PassThrough() );
	addPort( frequency = mFrequencyPassThrough.input, "frequency" );
	add( mAmplitudePassThrough = new PassThrough() );
	addPort( amplitude = mAmplitudePassThrough.input, "amplitude" );
	add( mOutputPassThrough = new PassThrough() );
	addPort( output = mOutputPassThrough.output, "output" );
	add( mCarrier = new SquareOscillator() );
	add( mMod = new SawtoothOscillator() );
	add( mAplus = new Add() );
	add( mModFreqPassThrough = new PassThrough() );
	addPort( modFreq = mModFreqPassThrough.input, "modFreq" );
	add( mModAmpPassThrough = new PassThrough() );
	addPort( modAmp = mModAmpPassThrough.input, "modAmp" );
	add( mLowPass = new FilterLowPass() );
	add( mChorus = new InterpolatingDelay() );
	add( mTriOsc = new TriangleOscillator() );
	add( mPulseOsc = new PulseOscillator() );
	add( mPhaseShifter = new PhaseShifter() );
	add( mLPFfreqPassThrough = new PassThrough() );
	addPort( LPFfreq = mLPFfreqPassThrough.input, "LPFfreq" );
	add( mLPFBandwidthPassThrough = new PassThrough() );
	addPort( LPFBandwidth = mLPFBandwidthPassThrough.input, "LPFBandwidth" );
	add( mPULSEfreqPassThrough = new PassThrough() );
	addPort( PULSEfreq = mPULSEfreqPassThrough.input, "PULSEfreq" );
	add( mPuLSEampPassThrough = new PassThrough() );
	addPort( PuLSEamp = mPuLSEampPassThrough.input, "PuLSEamp" );
	add( mMORPHPassThrough = new PassThrough() );
	addPort( MORPH = mMORPHPassThrough.input, "MORPH" );
	add( mMorph2PassThrough = new PassThrough() );
	addPort( Morph2 = mMorph2PassThrough.input, "Morph2" );
	// Four duration and level pairs, peaking near 0.99 after the first segment and ending at 0.0.
	double[] mSegEnvData= {0.3671328671328672
			,0.9912280701754386
			,0.5
			,0.2
			,0.33566433566433584
			,0.06578947368421052
			,0.5
			,0.0
			};

	mSegEnv = new SegmentedEnvelope(mSegEnvData);
	// The sustain region is segment 2 alone, between the decay and the final fall to zero.
	mSegEnv.setSustainBegin(2);
	mSegEnv.setSustainEnd(2);
	add( mMonoRdr = new VariableRateMonoReader() );
	/* connect parts */
	mFrequencyPassThrough.output.connect( mAplus.inputB );
	mAmplitudePassThrough.output.connect( mCarrier.amplitude );
	mCarrier.output.connect( mLowPass.input );
	mMod.output.connect( mAplus.inputA );
	// Carrier frequency is the note frequency plus the saw output. With 293.66 Hz and the default
	// modAmp of 592.33, it swings from about -298.7 Hz to 886.0 Hz.
	mAplus.output.connect( mCarrier.frequency );
	mModFreqPassThrough.output.connect( mMod.frequency );
	mModAmpPassThrough.output.connect( mMod.amplitude );
	mLowPass.output.connect( mChorus.input );
	mLowPass.output.connect( mPhaseShifter.input );
	// Joins the dry filter output connected just above, and the pulse oscillator below, at one
	// summed phase-shifter input.
	mChorus.output.connect( mPhaseShifter.input );
	// The delay time follows the triangle wave, whose rate and depth are set by MORPH and Morph2.
	mTriOsc.output.connect( mChorus.delay );
	mPulseOsc.output.connect( mPhaseShifter.input );
	// The reader outputs the envelope level times this signal, which makes the envelope the
	// voice's overall volume shape.
	mPhaseShifter.output.connect( mMonoRdr.amplitude );
	mLPFfreqPassThrough.output.connect( mLowPass.frequency );
	mLPFBandwidthPassThrough.output.connect( mLowPass.Q );
	mPULSEfreqPassThrough.output.connect( mPulseOsc.frequency );
	mPuLSEampPassThrough.output.connect( mPulseOsc.amplitude );
	mMORPHPassThrough.output.connect( mTriOsc.frequency );
	mMorph2PassThrough.output.connect( mTriOsc.amplitude );
	mMonoRdr.output.connect( mOutputPassThrough.input );
	/* initial values for units */
	frequency.setup( 0.0, 293.6647679174076, 587.3295358348151 );
	amplitude.setup( 0.0, 0.5, 1.0 );
	// modAmp's maximum is twice its default, so the widest setting doubles the default frequency
	// swing.
	modFreq.setup( 40.0, 916.6945, 8000.0 );
	modAmp.setup( 0.0, 592.3254, 1184.6508 );
	mLowPass.amplitude.set( 1 );
	// Reserves 44100 samples of delay memory, which bounds how far back the chorus can read.
	mChorus.allocate(44100);
	mPulseOsc.width.set( 1 );
	mPhaseShifter.offset.set( 3.469446951953614e-18 );
	mPhaseShifter.feedback.set( 0.940278222002269 );
	mPhaseShifter.depth.set( 0.3045720924722412 );
	LPFfreq.setup( 40.0, 2103.556616, 20000.0 );
	// The default Q equals the top of its range.
	LPFBandwidth.setup( 0.1, 10.0, 10.0 );
	PULSEfreq.setup( 40.0, 5626.223164, 20000.0 );
	PuLSEamp.setup( 0.0, 0.4170021, 1.0 );
	MORPH.setup( 40.0, 2631.138404, 8000.0 );
	Morph2.setup( 0.0, 0.4065628, 1.0 );
	mMonoRdr.rate.set( 1 );
}
public  void noteOn( double frequency, double amplitude, TimeStamp timeStamp )
{
	this.frequency.set( frequency, timeStamp );
	this.amplitude.set( amplitude, timeStamp );
	// Frequency, carrier amplitude and the envelope start all use the same timestamp.
	mMonoRdr.dataQueue.queueOn( mSegEnv, timeStamp );
}
public  void noteOff( TimeStamp timeStamp )
{
	// Only the envelope is released; pitch and amplitude stay as noteOn set them.
	mMonoRdr.dataQueue.queueOff( mSegEnv, false, timeStamp );
}
public UnitOutputPort getOutput() { return output; }
}
