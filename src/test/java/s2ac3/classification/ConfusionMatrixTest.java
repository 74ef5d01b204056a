/*
 * Checks ConfusionMatrix on a fixed 3x3 matrix with 16 pixels: overall and average accuracy,
 * kappa, per-class precision and recall, and the markers in its text report.
 */
package s2ac3.classification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class ConfusionMatrixTest {

	// rows hold the true class, columns the predicted one
	private final ConfusionMatrix m = new ConfusionMatrix(new int[][] { { 5, 1, 0 }, { 2, 3, 1 }, { 0, 0, 4 } },
			new TreeSet<String>(Arrays.asList("1", "2", "3")));

	@Test
	public void accuracies() {
		// Diagonal 5+3+4=12 out of 16 gives 0.75.
		assertEquals(0.75, m.oa(), 1e-9);
		assertEquals((5 / 6.0 + 3 / 6.0 + 1) / 3, m.aa(), 1e-9);
		// N=16, diagonal 12, row times column sums 6*7+6*4+4*5=86
		assertEquals((16 * 12 - 86) / (256.0 - 86), m.k(), 1e-9);
	}

	@Test
	public void precisionAndRecall() {
		assertArrayEquals(new double[] { 5 / 7.0, 3 / 4.0, 4 / 5.0 }, m.precision(), 1e-9);
		assertArrayEquals(new double[] { 5 / 6.0, 3 / 6.0, 1 }, m.recall(), 1e-9);
		// Class 2 is never predicted, so its column sums to zero.
		ConfusionMatrix neverPredicted = new ConfusionMatrix(new int[][] { { 2, 0 }, { 1, 0 } },
				new TreeSet<String>(Arrays.asList("1", "2")));
		// With an empty column, precision comes out as 0 for that class instead of a division by
		// zero.
		assertArrayEquals(new double[] { 2 / 3.0, 0 }, neverPredicted.precision(), 1e-9);
	}

	@Test
	public void reportLinesCarryTheMarkerTheReadersLookFor() {
		String s = m.toString();
		// The row for class 2: its label, its counts 2 3 1, size 6, then precision 3/4 and recall
		// 3/6.
		assertTrue(s.contains("2\t2\t3\t1\t(size:6\t accuracy/prec-recall:;0.75;0.5)"));
		assertTrue(s.contains("accuracy:overall accuracy:0.75\naverage accuracy:"));
	}
}
