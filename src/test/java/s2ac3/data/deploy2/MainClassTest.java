/*
 * Runs the deploy2 MainClass pipeline from flags. It checks that each step reads and then removes
 * the temp.dmp of the step before, and that both map CSVs are written. It also checks that a
 * pipeline in an unknown order is rejected with the valid ones printed.
 */
package s2ac3.data.deploy2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import s2ac3.TestImage;

public class MainClassTest {

	@Test
	public void chainsTheStepsThroughTempDmpAndWritesTheMaps() throws Exception {
		TestImage.write("deploy2Img", 12, 12);
		// The maps are deleted first, so the checks below see only this run's output.
		new File("PixelCMap.csv").delete();
		new File("MObjectCMap.csv").delete();
		MainClass.main(new String[] { "-D", "deploy2Img", "-P", "3", "-R", "2", "-E", "0.2", "-N", "8", "-L", "NB" });
		// The report name is "AA", the image, the default steps, the settings from the flags and
		// the learner.
		String report = TestImage.read("AAdeploy2Imgpcagoscalesccclassifier3.0wSr2eps0.2hminmaxavgthLhTh0.95nC8NB.txt");
		// every step after the first reads the temp.dmp that the one before wrote, and removes it
		assertTrue(report.contains("-option 3 -image temp -go 2 -weight S"));
		assertTrue(report.contains("-option 7 -image temp -learner NB"));
		assertTrue(report.contains("DATA SET"));
		assertFalse(new File("temp.dmp").exists());
		String map = TestImage.read("PixelCMap.csv");
		assertTrue(map.startsWith("x,y,class,predictedClass\n1,1,1,"));
		assertTrue(TestImage.read("MObjectCMap.csv").startsWith("x,y,class,predictedClass"));
	}

	@Test
	public void rejectsAnUnknownPipeline() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured to read the usage message; the finally block restores it even if
		// main throws.
		System.setOut(new PrintStream(printed));
		try {
			MainClass.main(new String[] { "-C", "go,pca,scale,scc,classifier", "-D", "noImage" });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Invalid command line! Valid options:"));
		assertTrue(printed.toString().contains("pca,scale,scc,classifier"));
		// The pipeline is rejected before any image file is written.
		assertFalse(new File("noImage.txt").exists());
	}
}
