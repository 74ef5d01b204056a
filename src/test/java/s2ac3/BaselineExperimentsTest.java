/*
 * Runs BaselineExperiments on two test images with 20 and 2 as the last arguments. It checks each
 * of the two reports Baseline<first image>20_<i>.txt for a PCA block and a GO block, each made of
 * a Learning count line followed by the testing-set header.
 */
package s2ac3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BaselineExperimentsTest {

	@Test
	public void writesThePcaAndGoBlocksForEachRepetition() throws Exception {
		TestImage.write("basePCA", 12, 12);
		TestImage.write("baseGO", 12, 12);
		BaselineExperiments.main(new String[] { "basePCA", "baseGO", "20", "2" });
		for (int i = 0; i < 2; i++) {
			String[] lines = TestImage.read("BaselinebasePCA20_" + i + ".txt").split("\n");
			assertEquals("PCA", lines[0]);
			assertTrue(lines[1], lines[1].matches("Learning:\\d+"));
			assertEquals("TESTING SET ", lines[2]);
			int go = java.util.Arrays.asList(lines).indexOf("GO");
			assertTrue(lines[go + 1], lines[go + 1].matches("Learning:\\d+"));
			assertEquals("TESTING SET ", lines[go + 2]);
			// "kappa:" is six characters, so this holds only when the last line is "kappa:"
			// followed by its value.
			assertTrue(String.join("\n", lines).endsWith("kappa:" + lines[lines.length - 1].substring(6)));
		}
	}
}
