/*
 * The first test runs main in-process on DelayPan and checks the printed dimension names, the line
 * count and the recorded sound. The second test starts a separate JVM, because main calls
 * System.exit(1) for a class that is not a voice, and that call would end the test's own JVM.
 */
package qualalor.didkovsky.jmsl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import qualalor.Wav;

class PlayVoiceTest {
	@Test
	void playsTheNamedVoiceOnceAndEnds() throws Exception {
		Path file = Wav.record();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		PlayVoice.main(new String[] { "qualalor.namballa.voices.DelayPan" });
		System.setOut(console);

		List<String> lines = out.toString().lines().toList();
		assertEquals("duration pitch amplitude hold modFreq modAmp LFOFreq LFOAmp feedbackAmount feedbackFreq"
				+ " panFreq panHardness", lines.get(0).trim().replaceAll(" +", " "));
		assertEquals(9, lines.size());
		assertTrue(new Wav(file).rms(0, 0, 3) > 1e-3);
	}

	@Test
	void refusesAClassThatIsNotAVoice() throws Exception {
		Path output = Files.createTempFile("playvoice", ".txt");
		// The child uses the same java binary and classpath as the tests, and redirectErrorStream
		// merges the usage message from stderr into the output file.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), PlayVoice.class.getName(), "java.lang.String")
				.redirectErrorStream(true).redirectOutput(output.toFile()).start();
		// waitFor returns false if the child still runs after 20 s; destroyForcibly then ends it
		// so it cannot outlive the test.
		boolean ended = process.waitFor(20, TimeUnit.SECONDS);
		process.destroyForcibly();
		assertTrue(ended);
		assertEquals(1, process.exitValue());
		assertTrue(Files.readString(output).contains("java.lang.String is not one"), Files.readString(output));
	}
}
