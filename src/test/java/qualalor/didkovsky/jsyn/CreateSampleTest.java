/*
 * Runs CreateSample's main and waits 5.6 s of real-time recording, then checks for 220 Hz,
 * silence, 330 Hz and silence in turn.
 */
package qualalor.didkovsky.jsyn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import qualalor.Wav;

class CreateSampleTest {
	@Test
	void mainPlays220HzThenSilenceThen330Hz() throws Exception {
		Path file = Wav.record();
		CreateSample.main(new String[0]);
		Thread.sleep(5600);
		Wav wav = new Wav(file);

		assertEquals(220, wav.frequency(0, 0.2, 1.8), 3);
		// a sawtooth of amplitude 0.5
		assertEquals(0.5 / Math.sqrt(3), wav.rms(0, 0.2, 1.8), 0.01);
		assertEquals(0, wav.rms(0, 2.1, 2.9));
		assertEquals(330, wav.frequency(0, 3.2, 4.8), 3);
		assertEquals(0, wav.rms(0, 5.1, 5.5));
	}
}
