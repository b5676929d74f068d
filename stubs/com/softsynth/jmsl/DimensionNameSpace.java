// Stand-in for JMSL's dimension name space, written for this project from its calls: the named
// dimensions of a shape's elements, each with low and high limits and a default.
package com.softsynth.jmsl;

import java.util.ArrayList;
import java.util.List;

public class DimensionNameSpace {
	private record Dimension(String name, double low, double high, double defaultValue) {
	}

	private final List<Dimension> dimensions = new ArrayList<>();

	public void addDimension(String name, double low, double high, double defaultValue) {
		dimensions.add(new Dimension(name, low, high, defaultValue));
	}

	public int size() {
		return dimensions.size();
	}

	/** The dimension's index, or -1 when there is none of that name. */
	public int getDimension(String name) {
		for (int i = 0; i < dimensions.size(); i++) {
			if (dimensions.get(i).name().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public String getDimensionName(int dimension) {
		return dimensions.get(dimension).name();
	}

	public double getLowLimit(int dimension) {
		return dimensions.get(dimension).low();
	}

	public double getHighLimit(int dimension) {
		return dimensions.get(dimension).high();
	}
}
