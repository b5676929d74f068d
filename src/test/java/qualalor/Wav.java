package qualalor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

/** Reads back what the JSyn device writes: 16-bit stereo frames, 44100 a second. */
public class Wav {
	static final int RATE = 44100;
	private final short[] samples;

	/** A new file that the next synthesizer started writes to. */
	public static Path record() throws IOException {
		Path file = Files.createTempFile("sound", ".wav");
		System.setProperty("jsyn.out", file.toString());
		return file;
	}

	public Wav(Path file) throws IOException {
		ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file)).order(ByteOrder.LITTLE_ENDIAN);
		bytes.position(44);
		samples = new short[bytes.remaining() / 2];
		bytes.asShortBuffer().get(samples);
	}

	private double sample(int channel, int frame) {
		return samples[2 * frame + channel] / 32768.0;
	}

	private int frame(double seconds) {
		return Math.min((int) (seconds * RATE), samples.length / 2);
	}

	public double rms(int channel, double from, double to) {
		double sum = 0;
		for (int f = frame(from); f < frame(to); f++) {
			sum += sample(channel, f) * sample(channel, f);
		}
		return Math.sqrt(sum / Math.max(1, frame(to) - frame(from)));
	}

	/** Upward zero crossings a second: the frequency of a wave that crosses once a period. */
	public double frequency(int channel, double from, double to) {
		int crossings = 0;
		for (int f = frame(from) + 1; f < frame(to); f++) {
			if (sample(channel, f - 1) < 0 && sample(channel, f) >= 0) {
				crossings++;
			}
		}
		return crossings / (to - from);
	}
}
