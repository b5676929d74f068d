// Stand-in for JMSL's music shape, written for this project from its calls: elements with one
// value a dimension, played in time through an instrument. Element k plays at the launch time
// plus the durations (dimension 0) of the elements before it; the whole plays repeats times.
package com.softsynth.jmsl;

import java.util.ArrayList;
import java.util.List;

import com.softsynth.jmsl.jsyn2.JSynUnitVoiceInstrument;

public class MusicShape {
	private static final int DEFAULT_SIZE = 8;
	private final DimensionNameSpace dimensionNameSpace;
	private final List<double[]> elements = new ArrayList<>();
	private JSynUnitVoiceInstrument instrument;
	private int repeats = 1;
	private int launches;
	private boolean done = true;

	public MusicShape(DimensionNameSpace dimensionNameSpace) {
		this.dimensionNameSpace = dimensionNameSpace;
	}

	public void setInstrument(JSynUnitVoiceInstrument instrument) {
		this.instrument = instrument;
	}

	public void setRepeats(int repeats) {
		this.repeats = repeats;
	}

	public void prefab() {
		prefab(DEFAULT_SIZE);
	}

	/** Replaces the data with that many elements of random values within each dimension's limits. */
	public synchronized void prefab(int size) {
		elements.clear();
		for (int i = 0; i < size; i++) {
			double[] element = new double[dimensionNameSpace.size()];
			for (int d = 0; d < element.length; d++) {
				element[d] = JMSLRandom.choose(getLowLimit(d), getHighLimit(d));
			}
			elements.add(element);
		}
	}

	public synchronized int size() {
		return elements.size();
	}

	public int getDimension(String name) {
		return dimensionNameSpace.getDimension(name);
	}

	public double getLowLimit(int dimension) {
		return dimensionNameSpace.getLowLimit(dimension);
	}

	public double getHighLimit(int dimension) {
		return dimensionNameSpace.getHighLimit(dimension);
	}

	public synchronized void set(double value, int element, int dimension) {
		elements.get(element)[dimension] = value;
	}

	/** The dimension names, then one line an element. */
	public synchronized String toString() {
		StringBuilder text = new StringBuilder();
		for (int d = 0; d < dimensionNameSpace.size(); d++) {
			text.append(String.format(" %14s", dimensionNameSpace.getDimensionName(d)));
		}
		for (double[] element : elements) {
			text.append('\n');
			for (int d = 0; d < element.length; d++) {
				text.append(String.format(" %14.5f", element[d]));
			}
		}
		return text.append('\n').toString();
	}

	public void print() {
		System.out.print(this);
	}

	public synchronized void launch(double time) {
		int launch = ++launches;
		done = false;
		JMSL.scheduler.schedule(time, () -> play(launch, 0, time));
	}

	private synchronized void play(int launch, int step, double time) {
		if (launch != launches || done) {
			return;
		}
		if (step >= elements.size() * repeats) {
			finishAll();
			return;
		}
		double[] element = elements.get(step % elements.size());
		instrument.play(time, element);
		double next = time + element[0];
		JMSL.scheduler.schedule(next, () -> play(launch, step + 1, next));
	}

	/** Plays no further element. */
	public synchronized void finishAll() {
		done = true;
		notifyAll();
	}

	public synchronized void waitForDone() throws InterruptedException {
		while (!done) {
			wait();
		}
	}
}
