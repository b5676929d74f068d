/*
 * Builds a voice in which two envelope readers, a sawtooth, a pulse oscillator, two noise sources
 * and an asymptotic ramp drive one another through their amplitude inputs. PassThrough units
 * expose the public input ports and the single output. The sawtooth and both noises set the level
 * of the first envelope. Its output sets the pulse level and joins the pulse in driving the second
 * envelope, which goes through the ramp to the output. noteOn sets pitch and level and starts both
 * envelopes, and noteOff releases them.
 */
package qualalor.huang.ps4;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.AsymptoticRamp;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.PassThrough;
import com.jsyn.unitgen.PinkNoise;
import com.jsyn.unitgen.PulseOscillator;
import com.jsyn.unitgen.RedNoise;
import com.jsyn.unitgen.SawtoothOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.shared.time.TimeStamp;

public class Grainy extends Circuit implements UnitVoice, JMSLPlugin {
PassThrough mFrequencyPassThrough;
public UnitInputPort frequency;
PassThrough mAmplitudePassThrough;
public UnitInputPort amplitude;
PassThrough mOutputPassThrough;
public UnitOutputPort output;
SawtoothOscillator mSawOsc;
VariableRateMonoReader mMonoRdr;
SegmentedEnvelope mSegEnv;
PassThrough mPOsc_freqPassThrough;
public UnitInputPort pOsc_freq;
PulseOscillator mPulseOsc;
PassThrough mPOsc_widthPassThrough;
public UnitInputPort pOsc_width;
RedNoise mRedNoise;
PinkNoise mPinkNoise;
SegmentedEnvelope mSegEnv2;
VariableRateMonoReader mMonoRdr2;
AsymptoticRamp mRampAsym;
PassThrough mPNoise_volPassThrough;
public UnitInputPort pNoise_vol;
PassThrough mRNoise_volPassThrough;
public UnitInputPort rNoise_vol;
public Grainy () {
	/* create parts */
	add( mFrequencyPassThrough = new PassThrough() );
	addPort( frequency = mFrequencyPassThrough.input, "frequency" );
	add( mAmplitudePassThrough = new PassThrough() );
	addPort( amplitude = mAmplitudePassThrough.input, "amplitude" );
	add( mOutputPassThrough = new PassThrough() );
	addPort( output = mOutputPassThrough.output, "output" );
	add( mSawOsc = new SawtoothOscillator() );
	add( mMonoRdr = new VariableRateMonoReader() );
	// Duration and level pairs: five segments, rising to 1.0 first and ending at 0.0.
	double[] mSegEnvData= {0.015165876777251185
			,1.0
			,0.012559241706161139
			,0.4892703862660944
			,0.006161137440758295
			,0.7510729613733905
			,0.011176495356243564
			,0.43776824034334766
			,0.014415921705367811
			,0.0
			};

	mSegEnv = new SegmentedEnvelope(mSegEnvData);
	// The sustain region runs from segment 1 to segment 4, which noteOn plays into and noteOff
	// leaves.
	mSegEnv.setSustainBegin(1);
	mSegEnv.setSustainEnd(4);
	add( mPOsc_freqPassThrough = new PassThrough() );
	addPort( pOsc_freq = mPOsc_freqPassThrough.input, "pOsc_freq" );
	add( mPulseOsc = new PulseOscillator() );
	add( mPOsc_widthPassThrough = new PassThrough() );
	addPort( pOsc_width = mPOsc_widthPassThrough.input, "pOsc_width" );
	add( mRedNoise = new RedNoise() );
	add( mPinkNoise = new PinkNoise() );
	double[] mSegEnv2Data= {0.07985302095084554
			,0.8744588744588745
			,0.08604623693341316
			,0.4248927038626609
			,0.04706601528542809
			,0.5321888412017167
			,0.056283813712498576
			,0.0
			};

	// Four duration and level pairs ending at 0.0; the sustain region below is only segment 2.
	mSegEnv2 = new SegmentedEnvelope(mSegEnv2Data);
	mSegEnv2.setSustainBegin(2);
	mSegEnv2.setSustainEnd(2);
	add( mMonoRdr2 = new VariableRateMonoReader() );
	add( mRampAsym = new AsymptoticRamp() );
	add( mPNoise_volPassThrough = new PassThrough() );
	addPort( pNoise_vol = mPNoise_volPassThrough.input, "pNoise_vol" );
	add( mRNoise_volPassThrough = new PassThrough() );
	addPort( rNoise_vol = mRNoise_volPassThrough.input, "rNoise_vol" );
	/* connect parts */
	mFrequencyPassThrough.output.connect( mSawOsc.frequency );
	mAmplitudePassThrough.output.connect( mSawOsc.amplitude );
	// JSyn sums every output connected to one input, so this envelope is scaled by the sawtooth
	// plus the red and pink noise connected further down.
	mSawOsc.output.connect( mMonoRdr.amplitude );
	mMonoRdr.output.connect( mPulseOsc.amplitude );
	mMonoRdr.output.connect( mMonoRdr2.amplitude );
	mPOsc_freqPassThrough.output.connect( mPulseOsc.frequency );
	// Adds to the first envelope's output, which is already connected to this same input.
	mPulseOsc.output.connect( mMonoRdr2.amplitude );
	mPulseOsc.output.connect( mRampAsym.halfLife );
	// The pulse output is fed back into its own width, summed with the pOsc_width control.
	mPulseOsc.output.connect( mPulseOsc.width );
	mPOsc_widthPassThrough.output.connect( mPulseOsc.width );
	mRedNoise.output.connect( mMonoRdr.amplitude );
	mPinkNoise.output.connect( mMonoRdr.amplitude );
	mMonoRdr2.output.connect( mRampAsym.input );
	mRampAsym.output.connect( mOutputPassThrough.input );
	mPNoise_volPassThrough.output.connect( mPinkNoise.amplitude );
	mRNoise_volPassThrough.output.connect( mRedNoise.amplitude );

	/* initial values for units */
	frequency.setup( 40.0, 174.61411571650194, 349.2282314330039 );
	amplitude.setup( 0.0, 0.5, 1.0 );
	// Both reader rates are fixed values rather than public ports, so only the envelopes' own
	// timing shapes a note.
	mMonoRdr.rate.set( 1 );
	pOsc_freq.setup( 0.0, 519.7563640000001, 1000.0 );
	pOsc_width.setup( 0.0, .2824199, 1.0 );
	mRedNoise.frequency.set( 440 );
	mMonoRdr2.rate.set( 1 );
	pNoise_vol.setup( 0.0, 0.3940486, 1.0 );
	rNoise_vol.setup( 0.0, 0.3350465, 1.0 );
}
public  void noteOn( double frequency, double amplitude, TimeStamp timeStamp )
{
	this.frequency.set( frequency, timeStamp );
	this.amplitude.set( amplitude, timeStamp );
	// Pitch, level and both envelope starts share one timestamp, so they change together.
	mMonoRdr.dataQueue.queueOn( mSegEnv, timeStamp );
	mMonoRdr2.dataQueue.queueOn( mSegEnv2, timeStamp );
}
public  void noteOff( TimeStamp timeStamp )
{
	mMonoRdr.dataQueue.queueOff( mSegEnv, false, timeStamp );
	mMonoRdr2.dataQueue.queueOff( mSegEnv2, false, timeStamp );
}
public UnitOutputPort getOutput() { return output; }
}
