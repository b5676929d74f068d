// Stand-in for JSyn's input port, written for this project from its calls. A part's value is
// the sum of the outputs connected to it, or its set value when nothing is connected.
package com.jsyn.ports;

import java.util.Arrays;

import com.jsyn.unitgen.UnitGenerator;
import com.softsynth.shared.time.TimeStamp;

public class UnitInputPort extends UnitPort {
	private record Source(int part, UnitOutputPort output, int outputPart) {
	}

	private volatile Source[] sources = {};
	private double minimum, maximum = 1, defaultValue;

	public UnitInputPort(UnitGenerator unit, int numParts, double value) {
		super(unit, numParts);
		Arrays.fill(values, value);
	}

	public void setup(double minimum, double value, double maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
		defaultValue = value;
		set(value);
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}

	public double getDefault() {
		return defaultValue;
	}

	public void set(double value) {
		values[0] = value;
	}

	public void set(double value, TimeStamp timeStamp) {
		unit.at(timeStamp, () -> set(value));
	}

	synchronized void addSource(int part, UnitOutputPort output, int outputPart) {
		sources = Arrays.copyOf(sources, sources.length + 1);
		sources[sources.length - 1] = new Source(part, output, outputPart);
	}

	public double get() {
		return get(0);
	}

	/** The part's value in the frame that the owning unit is computing. */
	public double get(int part) {
		double sum = 0;
		boolean connected = false;
		for (Source source : sources) {
			if (source.part() == part) {
				connected = true;
				sum += source.output().getValue(unit.getFrame(), source.outputPart());
			}
		}
		return connected ? sum : values[part];
	}
}
