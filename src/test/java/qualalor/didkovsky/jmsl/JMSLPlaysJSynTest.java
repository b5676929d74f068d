/*
 * Runs JMSLPlaysJSyn's main with output captured and the synthesizer recording, then checks the
 * printed modFreq ramp, that it is printed twice, and that sound was recorded.
 */
package qualalor.didkovsky.jmsl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.softsynth.jmsl.JMSL;

import qualalor.Wav;

class JMSLPlaysJSynTest {
	@Test
	void printsTheModFreqRampAndPlaysIt() throws Exception {
		Path file = Wav.record();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		JMSLPlaysJSyn.main(new String[0]);
		System.setOut(console);
		// Main returns while the music plays, so this wait lets audio reach the file before the
		// devices close.
		Thread.sleep(3000);
		JMSL.closeMusicDevices();

		List<String> lines = out.toString().lines().toList();
		assertEquals("dim of modFreq=4", lines.get(0));
		assertEquals("modFreq", lines.get(1).trim().split(" +")[4]);
		for (int i = 0; i < 50; i++) {
			// Row i holds 2i in the fifth column; for example, row 49 holds 98.
			assertEquals(2.0 * i, Double.parseDouble(lines.get(2 + i).trim().split(" +")[4]), 1e-9);
		}
		assertEquals(lines.subList(1, 52), lines.subList(52, 103));
		assertTrue(new Wav(file).rms(0, 0.2, 3) > 1e-3);
	}
}
