// Stand-in for JSyn's data queue, written for this project from its calls. It holds blocks of
// frames; the reader draws a straight line from its current value to each frame's value over
// the frame's duration divided by the rate. A loop repeats while nothing is queued after it and
// no queueOff has come; with nothing left to read the value holds.
package com.jsyn.ports;

import java.util.ArrayList;
import java.util.List;

import com.jsyn.Synthesizer;
import com.jsyn.data.SequentialData;
import com.jsyn.unitgen.UnitGenerator;
import com.softsynth.shared.time.TimeStamp;

public class UnitDataQueuePort extends UnitPort {
	private record Block(SequentialData data, int start, int count, boolean loop) {
	}

	private final List<Block> blocks = new ArrayList<>();
	private boolean released;
	private int frame;
	private double elapsed, from, current;

	public UnitDataQueuePort(UnitGenerator unit) {
		super(unit, 1);
	}

	/** Drops what is queued, then plays up to the sustain end and loops the sustain frames. */
	public void queueOn(SequentialData data, TimeStamp timeStamp) {
		unit.at(timeStamp, () -> {
			blocks.clear();
			int end = data.getSustainEnd();
			if (end < 0) {
				queue(data, 0, data.getNumFrames(), false);
			} else {
				queue(data, 0, end + 1, false);
				queue(data, data.getSustainBegin(), end + 1 - data.getSustainBegin(), true);
			}
		});
	}

	/** Queues the frames after the sustain end; without immediate the loop finishes its pass. */
	public void queueOff(SequentialData data, boolean immediate, TimeStamp timeStamp) {
		unit.at(timeStamp, () -> {
			if (immediate) {
				blocks.clear();
			}
			released = true;
			int end = data.getSustainEnd();
			queue(data, end + 1, data.getNumFrames() - end - 1, false);
		});
	}

	public void queueLoop(SequentialData data, int start, int numFrames) {
		queueLoop(data, start, numFrames, null);
	}

	public void queueLoop(SequentialData data, int start, int numFrames, TimeStamp timeStamp) {
		unit.at(timeStamp, () -> queue(data, start, numFrames, true));
	}

	public void clear(TimeStamp timeStamp) {
		unit.at(timeStamp, blocks::clear);
	}

	private void queue(SequentialData data, int start, int count, boolean loop) {
		if (count <= 0) {
			return;
		}
		if (blocks.isEmpty()) {
			frame = start;
			from = current;
			elapsed = 0;
		}
		if (loop) {
			released = false;
		}
		blocks.add(new Block(data, start, count, loop));
	}

	/** The value for the next frame at this rate; called by the reader once a frame. */
	public double next(double rate) {
		elapsed += 1.0 / Synthesizer.FRAME_RATE;
		while (!blocks.isEmpty() && rate > 0) {
			Block block = blocks.get(0);
			double target = block.data().readValue(frame);
			double seconds = block.data().readDuration(frame) / rate;
			if (elapsed < seconds) {
				return current = from + (target - from) * elapsed / seconds;
			}
			elapsed -= seconds;
			current = from = target;
			if (++frame < block.start() + block.count()) {
				continue;
			}
			if (block.loop() && blocks.size() == 1 && !released) {
				frame = block.start();
				if (block.count() == 1) {
					break;
				}
			} else {
				blocks.remove(0);
				if (!blocks.isEmpty()) {
					frame = blocks.get(0).start();
				}
			}
		}
		elapsed = 0;
		return current;
	}
}
