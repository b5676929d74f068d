// Stand-in for JMSL's globals, written for this project from its calls: a running scheduler,
// the clock and the devices that were opened.
package com.softsynth.jmsl;

public class JMSL {
	private static final long START = System.nanoTime();
	public static final JMSLClock clock = new JMSLClock();
	public static EventScheduler scheduler = new EventScheduler();

	static {
		scheduler.start();
	}

	/** Seconds on JMSL's clock. */
	public static double now() {
		return (System.nanoTime() - START) / 1e9;
	}

	public static void closeMusicDevices() {
		for (MusicDevice device : MusicDevice.opened) {
			device.close();
		}
		MusicDevice.opened.clear();
	}
}
