/*
 * Checks each homogeneity criterion's verify and h on hand-built statistics for two bands. The
 * min-max variants work on per-band ranges, the st-dev variants on standard deviations taken from
 * sums and sums of squares, and the count variants on a weight threshold. stat copies each list
 * into an ArrayList, because the criteria take ArrayList<ArrayList<Float>>.
 */
package s2ac3.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HomogeneityTest {

	/**
	 * Epsilon 2 for each of the two bands.
	 */
	private static final List<Float> EPS = Arrays.asList(2f, 2f);

	@SafeVarargs
	private static ArrayList<ArrayList<Float>> stat(List<Float>... lists) {
		ArrayList<ArrayList<Float>> s = new ArrayList<ArrayList<Float>>();
		for (List<Float> l : lists)
			s.add(new ArrayList<Float>(l));
		return s;
	}

	// band ranges 1 and 3
	private final ArrayList<ArrayList<Float>> minMax = stat(Arrays.asList(0f, 0f), Arrays.asList(1f, 3f), Arrays.asList(2f));
	// two pixels per band: standard deviations 1 and 2
	private final ArrayList<ArrayList<Float>> stDev = stat(Arrays.asList(4f, 6f), Arrays.asList(10f, 26f), Arrays.asList(2f));

	@Test
	public void minMaxCriteria() {
		HomogeneityI all = new HomogneityMinMax();
		// Band 2's range 3 is over epsilon 2, so verify fails; raising band 2's epsilon to 3 lets
		// it pass.
		assertFalse(all.verify(minMax, EPS, Arrays.asList(1f, 1f)));
		assertTrue(all.verify(minMax, Arrays.asList(2f, 3f), Arrays.asList(1f, 1f)));
		assertEquals(0.5f, all.h(minMax, EPS, Arrays.asList(1f, 1f)), 1e-6f);

		HomogeneityI avg = new HomogeneityAvgMinMax();
		// weighted mean range (1*1+3*3)/4 = 2.5 against a weighted mean epsilon of 2
		assertFalse(avg.verify(minMax, EPS, Arrays.asList(1f, 3f)));
		// With band 1 weighted three times, (3*1+1*3)/4=1.5 is within 2.
		assertTrue(avg.verify(minMax, EPS, Arrays.asList(3f, 1f)));
		// h returns the weighted mean range itself, 2.5.
		assertEquals(2.5f, avg.h(minMax, EPS, Arrays.asList(1f, 3f)), 1e-6f);

		// Only band 1 is within epsilon, and its weight 0.6 meets a threshold of 0.5 but not 0.7;
		// h returns 0.4, equal to the weight of the band over its epsilon.
		List<Float> w = Arrays.asList(0.6f, 0.4f);
		assertTrue(new HomogeneityMinMaxCount(0.5f).verify(minMax, EPS, w));
		assertFalse(new HomogeneityMinMaxCount(0.7f).verify(minMax, EPS, w));
		assertEquals(0.4f, new HomogeneityMinMaxCount(0.5f).h(minMax, EPS, w), 1e-6f);
	}

	@Test
	public void stDevCriteria() {
		List<Float> eps = Arrays.asList(1.5f, 1.5f);
		HomogeneityI all = new HomogeneityStDev();
		// Band 2's standard deviation 2 is over 1.5 but within 2.
		assertFalse(all.verify(stDev, eps, Arrays.asList(1f, 1f)));
		assertTrue(all.verify(stDev, EPS, Arrays.asList(1f, 1f)));
		assertEquals(0.5f, all.h(stDev, eps, Arrays.asList(1f, 1f)), 1e-6f);

		HomogeneityI avg = new HomogeneityAvgStDev();
		// With equal weights the mean standard deviation 1.5 meets 1.5. With weights 1,3 it is
		// (1+6)/4=1.75, which fails and is also what h returns.
		assertTrue(avg.verify(stDev, eps, Arrays.asList(1f, 1f)));
		assertFalse(avg.verify(stDev, eps, Arrays.asList(1f, 3f)));
		assertEquals(1.75f, avg.h(stDev, eps, Arrays.asList(1f, 3f)), 1e-6f);

		List<Float> w = Arrays.asList(0.6f, 0.4f);
		assertTrue(new HomogeneityStDevCount(0.5f).verify(stDev, eps, w));
		assertFalse(new HomogeneityStDevCount(0.7f).verify(stDev, eps, w));
		assertEquals(0.4f, new HomogeneityStDevCount(0.5f).h(stDev, eps, w), 1e-6f);
	}

	@Test
	public void stDevOfAConstantBandIsZeroDespiteRounding() {
		// five pixels of 0.7 in band 1: the float sums give a variance just below zero; band 2 has
		// standard deviation 2
		ArrayList<ArrayList<Float>> constant = stat(Arrays.asList(3.5f, 0f), Arrays.asList(2.4499998f, 20f), Arrays.asList(5f));
		List<Float> eps = Arrays.asList(0.5f, 0.5f);
		// Band 1 must count as 0 and not NaN. The average of 0 and 2 is then 1, over 0.5, so
		// verify fails and h is 1.
		assertFalse(new HomogeneityAvgStDev().verify(constant, eps, Arrays.asList(1f, 1f)));
		assertEquals(1f, new HomogeneityAvgStDev().h(constant, eps, Arrays.asList(1f, 1f)), 1e-6f);
		// Band 1 at 0 is within 0.5, and its weight 0.6 reaches the 0.5 threshold.
		assertTrue(new HomogeneityStDevCount(0.5f).verify(constant, eps, Arrays.asList(0.6f, 0.4f)));
		assertEquals(0.5f, new HomogeneityStDev().h(constant, eps, Arrays.asList(1f, 1f)), 1e-6f);
	}
}
