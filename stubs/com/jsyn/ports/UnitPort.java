// Stand-in for JSyn's port base, written for this project from its calls: a port of a unit,
// with one value a part.
package com.jsyn.ports;

import com.jsyn.unitgen.UnitGenerator;

public class UnitPort {
	protected final UnitGenerator unit;
	protected final double[] values;
	private String name;

	public UnitPort(UnitGenerator unit, int numParts) {
		this.unit = unit;
		values = new double[numParts];
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumParts() {
		return values.length;
	}
}
