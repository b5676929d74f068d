// Stand-in for JMSL's random numbers, written for this project from its calls. The sequence is
// the same each run until randomize() seeds it from the clock.
package com.softsynth.jmsl;

import java.util.Random;

public class JMSLRandom {
	private static final Random random = new Random(0);

	public static void randomize() {
		random.setSeed(System.nanoTime());
	}

	/** A normal value with that mean and variance. */
	public static double gaussVar(double variance, double mean) {
		return mean + Math.sqrt(variance) * random.nextGaussian();
	}

	/** A uniform value from low to high. */
	public static double choose(double low, double high) {
		return low + (high - low) * random.nextDouble();
	}
}
