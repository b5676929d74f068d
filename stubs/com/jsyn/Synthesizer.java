// Stand-in for JSyn's synthesizer, written for this project from its calls. A started
// synthesizer renders 44100 frames a second in step with the wall clock, applying the timed
// commands that are due before each frame and pulling every started unit. The audio device is a
// plain stand-in: with -Djsyn.out=FILE the frames that reach LineOut go to a 16-bit stereo WAV
// file whose header is kept current, otherwise they are dropped.
package com.jsyn;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import com.jsyn.unitgen.UnitGenerator;
import com.softsynth.shared.time.TimeStamp;

public class Synthesizer {
	public static final int FRAME_RATE = 44100;

	private record Command(double time, long order, Runnable action) {
	}

	private final List<UnitGenerator> units = new CopyOnWriteArrayList<>();
	private final PriorityQueue<Command> commands = new PriorityQueue<>(
			Comparator.comparingDouble(Command::time).thenComparingLong(Command::order));
	private long order;
	private volatile long frame;
	private volatile boolean running;
	private Thread thread;
	private RandomAccessFile out;
	private byte[] pending = new byte[4 * FRAME_RATE];
	private int pendingSize;
	private double left, right;

	public void start() {
		String path = System.getProperty("jsyn.out");
		try {
			if (path != null) {
				out = new RandomAccessFile(path, "rw");
				out.setLength(0);
				out.write(new byte[44]);
				writeHeader();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		running = true;
		thread = new Thread(this::run, "JSyn synthesizer");
		thread.start();
	}

	public void stop() {
		running = false;
		try {
			if (thread != null && thread != Thread.currentThread()) {
				thread.join();
			}
			if (out != null) {
				out.close();
			}
		} catch (InterruptedException | IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void add(UnitGenerator unit) {
		unit.setSynthesizer(this);
		units.add(unit);
	}

	public double getCurrentTime() {
		return frame / (double) FRAME_RATE;
	}

	public TimeStamp createTimeStamp() {
		return new TimeStamp(getCurrentTime());
	}

	/** Runs the command before the first frame at or after the time stamp. */
	public void scheduleCommand(TimeStamp timeStamp, Runnable action) {
		synchronized (commands) {
			commands.add(new Command(timeStamp.getTime(), order++, action));
		}
	}

	/** Called by each started LineOut once a frame. */
	public void mix(double leftValue, double rightValue) {
		left += leftValue;
		right += rightValue;
	}

	private void run() {
		long startNanos = System.nanoTime();
		try {
			while (running) {
				long due = (System.nanoTime() - startNanos) * FRAME_RATE / 1_000_000_000L;
				if (frame >= due) {
					Thread.sleep(10);
					continue;
				}
				while (frame < due && pendingSize < pending.length) {
					renderFrame();
				}
				if (out != null) {
					out.write(pending, 0, pendingSize);
					writeHeader();
				}
				pendingSize = 0;
			}
		} catch (InterruptedException | IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void renderFrame() {
		double now = getCurrentTime();
		synchronized (commands) {
			while (!commands.isEmpty() && commands.peek().time() <= now) {
				commands.poll().action().run();
			}
		}
		left = right = 0;
		for (UnitGenerator unit : units) {
			if (unit.isStarted()) {
				unit.pull(frame);
			}
		}
		putSample(left);
		putSample(right);
		frame++;
	}

	private void putSample(double value) {
		int sample = (int) Math.round(Math.max(-1, Math.min(1, value)) * 32767);
		pending[pendingSize++] = (byte) sample;
		pending[pendingSize++] = (byte) (sample >> 8);
	}

	private void writeHeader() throws IOException {
		int dataSize = (int) out.length() - 44;
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(dataSize + 36).put("WAVEfmt ".getBytes()).putInt(16);
		header.putShort((short) 1).putShort((short) 2).putInt(FRAME_RATE).putInt(FRAME_RATE * 4);
		header.putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
		out.seek(0);
		out.write(header.array());
		out.seek(dataSize + 44);
	}
}
