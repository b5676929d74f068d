/*
 * Plays a looping sawtooth ramp as a JSyn voice through one VariableRateMonoReader. noteOn loops
 * the sample at a rate scaled to the pitch, and noteOff clears the queue and mutes it. The demo
 * main schedules two timed notes on a running synthesizer.
 */
package qualalor.didkovsky.jsyn;

import com.jsyn.JSyn;
import com.jsyn.Synthesizer;
import com.jsyn.data.FloatSample;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.LineOut;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.jmsl.util.LinearInterpolator;
import com.softsynth.shared.time.TimeStamp;

public class CreateSample extends Circuit implements UnitVoice {
	VariableRateMonoReader samplePlayer;
	FloatSample mySample;
	/**
	 * Ramp length in frames; noteOn and sustain read the length back from mySample, so changing it
	 * keeps the pitch correct.
	 */
	int NUM_FRAMES = 1024;

	public CreateSample () {
		add( samplePlayer = new VariableRateMonoReader() );
		buildSample();

	}

	public UnitOutputPort getOutput () {
		return samplePlayer.output;
	}

	public void noteOff(TimeStamp timeStamp) {
		samplePlayer.dataQueue.clear( timeStamp );
		// the reader holds its last value once cleared, so the amplitude silences it
		samplePlayer.amplitude.set( 0, timeStamp );

	}

	public void noteOn(double frequency, double amp, TimeStamp timeStamp) {
		samplePlayer.dataQueue.clear( timeStamp );
		// one pass through the whole sample per period of the requested frequency
		double frameRate = frequency * mySample.getNumFrames();
		System.out.println("frameRate=" + frameRate + ", frequency=" + frequency); 
		
		samplePlayer.amplitude.set(amp, timeStamp);
		samplePlayer.rate.set(frameRate, timeStamp);
		samplePlayer.dataQueue.queueLoop( mySample, 0, mySample.getNumFrames(), timeStamp );
	}

	// fill the NUM_FRAMES with data.
	void buildSample() {
		float[] data = new float[ NUM_FRAMES ];
	// a ramp from -1 to 1, which loops as a sawtooth wave.
		LinearInterpolator li = new LinearInterpolator(
			0, -1, NUM_FRAMES, 1 );
		for( int i = 0; i < data.length; i++) {
			// Index 0 gives -1 and index 512 gives 0, while index 1023 stays just under 1, so the
			// loop wraps to -1 without a repeated value.
			data[i] = (float) li.interp( i );
		}

		mySample = new FloatSample( data );

		System.out.println( mySample.getFrameRate() + " <-- frame rate" );

	}
	
	/**
	 * Same settings as noteOn, but they apply at once, with no timestamp and without clearing the
	 * queue first.
	 */
	void sustain( double amplitude, double frequency ) {
		double frameRate = frequency * mySample.getNumFrames();
		System.out.println("frameRate=" + frameRate + ", frequency=" + frequency); 
		samplePlayer.amplitude.set(amplitude);
		samplePlayer.rate.set(frameRate);
		samplePlayer.dataQueue.queueLoop(mySample, 0, mySample.getNumFrames());
	}
         
	public static void main( String[] args ) {
		Synthesizer synth = JSyn.createSynthesizer();
		synth.start();
		LineOut lineOut = new LineOut();
		synth.add( lineOut );
		lineOut.start();
		CreateSample cs = new CreateSample();
		synth.add( cs );
		cs.getOutput().connect( lineOut.input );
		TimeStamp timeStamp = synth.createTimeStamp();
		TimeStamp timeStamp2 = timeStamp.makeRelative( 2.0 );
		cs.noteOn( 220, 0.5, timeStamp );
		// timeStamp2 is already 2 s ahead, so the second note runs from 3 s to 5 s after the first
		// stamp.
		cs.noteOff( timeStamp2 );
		cs.noteOn( 330, 0.5, timeStamp.makeRelative( 3.0 ) );
		cs.noteOff( timeStamp2.makeRelative( 3.0 ) );
	}

}
