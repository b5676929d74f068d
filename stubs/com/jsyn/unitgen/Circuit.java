// Stand-in for JSyn's circuit, written for this project from its calls: a group of units whose
// ports can be published by name. Its units compute when their outputs are pulled.
package com.jsyn.unitgen;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.jsyn.ports.UnitPort;

public class Circuit extends UnitGenerator {
	private final Map<String, UnitPort> ports = new LinkedHashMap<>();

	public void add(UnitGenerator unit) {
		unit.parent = this;
	}

	public void addPort(UnitPort port, String name) {
		port.setName(name);
		ports.put(name, port);
	}

	public Collection<UnitPort> getPorts() {
		return ports.values();
	}

	public UnitPort getPortByName(String name) {
		return ports.get(name);
	}

	protected void generate() {
	}
}
