// Stand-in for JMSL's music device, written for this project from its calls: a device that is
// opened, and closed again by JMSL.closeMusicDevices().
package com.softsynth.jmsl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MusicDevice {
	static final List<MusicDevice> opened = new CopyOnWriteArrayList<>();

	public void open() {
		opened.add(this);
	}

	public abstract void close();
}
