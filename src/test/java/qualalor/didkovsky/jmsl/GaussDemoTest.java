/*
 * Runs GaussDemo's main with System.out captured, then checks that exactly twenty lines parse as
 * doubles and that they spread around 100.
 */
package qualalor.didkovsky.jmsl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class GaussDemoTest {
	@Test
	void printsTwentyValuesAroundTheMean() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		GaussDemo.main(new String[0]);
		System.setOut(console);

		double[] values = out.toString().lines().mapToDouble(Double::parseDouble).toArray();
		assertEquals(20, values.length);
		// variance 10: a deviation of 3.16, so every value lies within five of them
		assertTrue(Arrays.stream(values).allMatch(v -> Math.abs(v - 100) < 16), out.toString());
		// The mean of twenty values deviates by about 3.16 / √20 ≈ 0.71, so 3.5 allows roughly
		// five of those.
		assertEquals(100, Arrays.stream(values).average().orElseThrow(), 3.5);
		// Twenty distinct values means no value repeats.
		assertEquals(20, Arrays.stream(values).distinct().count());
	}
}
