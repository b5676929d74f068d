/*
 * Each listed voice class is built through its no-argument constructor, added to a fresh
 * synthesizer whose LineOut is recorded, played as one note from 0.3 s to 1.0 s, and then measured
 * as RMS on both channels in three windows. Wav.record must run before synth.start, because start
 * reads the jsyn.out property to open the file.
 */
package qualalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.jsyn.JSyn;
import com.jsyn.Synthesizer;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.LineOut;
import com.jsyn.unitgen.SineOscillator;
import com.jsyn.unitgen.UnitVoice;
import com.softsynth.shared.time.TimeStamp;

import qualalor.didkovsky.jsyn.CreateSample;
import qualalor.didkovsky.voices.SquareWaveMultiplier;
import qualalor.huang.ps4.Grainy;
import qualalor.kachler.voices.BehemothKachlerMod;
import qualalor.namballa.voices.DelayPan;
import qualalor.traver.voices.FourNoteChord;
import qualalor.traver.voices.GreatRedSpot;

class VoicesTest {
	/** Silent before the note, sounding while it is held, silent once it has released. */
	@ParameterizedTest
	@ValueSource(classes = { Grainy.class, BehemothKachlerMod.class, DelayPan.class, FourNoteChord.class,
			GreatRedSpot.class, CreateSample.class, SquareWaveMultiplier.class })
	void soundsFromNoteOnUntilItsRelease(Class<? extends Circuit> voiceClass) throws Exception {
		Path file = Wav.record();
		Synthesizer synth = JSyn.createSynthesizer();
		synth.start();
		LineOut lineOut = new LineOut();
		synth.add(lineOut);
		lineOut.start();
		Circuit voice = voiceClass.getDeclaredConstructor().newInstance();
		synth.add(voice);
		UnitOutputPort output = ((UnitVoice) voice).getOutput();
		output.connect(0, lineOut.input, 0);
		// The right channel takes the output's last part, so a one-part voice feeds part 0 to both
		// channels (1 - 1 = 0).
		output.connect(output.getNumParts() - 1, lineOut.input, 1);
		// This voice only multiplies what reaches its input, so a sine is fed in to give it
		// something to chop.
		if (voice instanceof SquareWaveMultiplier) {
			SineOscillator signal = new SineOscillator();
			signal.output.connect(((SquareWaveMultiplier) voice).input);
		}
		// The note starts 0.3 s into synthesizer time and is released 0.7 s later, at 1.0 s.
		TimeStamp on = new TimeStamp(0.3);
		((UnitVoice) voice).noteOn(220, 0.5, on);
		((UnitVoice) voice).noteOff(on.makeRelative(0.7));
		// The synthesizer renders in step with the wall clock, so 3.2 s of sleep records past the
		// last window's end at 3.1 s.
		Thread.sleep(3200);
		synth.stop();
		Wav wav = new Wav(file);

		for (int channel = 0; channel < 2; channel++) {
			assertEquals(0, wav.rms(channel, 0, 0.3));
			// The window starts at 0.4 s to leave the first 0.1 s of the note for its attack.
			assertTrue(wav.rms(channel, 0.4, 1.0) > 3e-4, "held: " + wav.rms(channel, 0.4, 1.0));
			// The tolerance 3e-5 is about one 16-bit step (1 / 32768 ≈ 3.05e-5), and 2.7 s leaves
			// 1.7 s after the release for tails to die out.
			assertEquals(0, wav.rms(channel, 2.7, 3.1), 3e-5);
		}
	}
}
