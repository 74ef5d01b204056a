/*
 * Runs Experiment twice on one image. The first run computes PCA, GO, GoL and scaling, writing
 * each intermediate file, then clusters and classifies. The second run uses the Exists steps,
 * which reuse those files, clusters, and then deletes them. Each report is named "AA", the image,
 * the steps without commas, and a settings suffix.
 */
package s2ac3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ExperimentTest {

	@Test
	public void runsTheStepsThenReusesAndDeletesTheirFiles() throws Exception {
		TestImage.write("expImg", 12, 12);
		// Built from the arguments 3, S, 2, 0.2, minmaxavg, L, 0.95 and 8; both runs pass these,
		// so both reports end with the same suffix.
		String settings = "3.0wSr2eps0.2hminmaxavgthLhTh0.95nC8.txt";
		Experiment.main(new String[] { "pca,go,gol,scale,scc,classifier", "expImg", "3", "S", "2", "0.2", "minmaxavg", "L", "R", "0.95", "8" });
		String report = TestImage.read("AAexpImgpcagogolscalesccclassifier" + settings);
		assertTrue(report.contains("-option 4 -image expImgPCA3.0GOS2 -gol 2 -weight S"));
		assertTrue(report.contains("-option 6 -image expImgPCA3.0GOS2GOLS2Scale"));
		assertTrue(report.contains("Merged Cluster-aided classifier -No Filter"));
		// The second run's scaleExists step needs this file to still be here.
		assertTrue(new File("expImgPCA3.0GOS2GOLS2Scale.txt").exists());

		// the Exists steps only move the name forward to the files of the first run
		Experiment.main(new String[] { "pcaExists,goExists,golExists,scaleExists,cc,delete", "expImg", "3", "S", "2", "0.2", "minmaxavg", "L", "R", "0.95", "8" });
		report = TestImage.read("AAexpImgpcaExistsgoExistsgolExistsscaleExistsccdelete" + settings);
		assertTrue(report.contains("-option 5 -image expImgPCA3.0GOS2GOLS2Scale -epsilon 0.2"));
		assertTrue(report.contains("CClusteringMerge:"));
		assertTrue(report.contains("Remove noise by clustering:"));
		// The delete step must remove every intermediate file but keep the input image.
		for (String f : new String[] { "expImgPCA3.0.txt", "expImgPCA3.0weigths.txt", "expImgPCA3.0GOS2.txt", "expImgPCA3.0GOS2GOLS2.txt", "expImgPCA3.0GOS2GOLS2Scale.txt" })
			assertFalse(f, new File(f).exists());
		assertTrue(new File("expImg.txt").exists());
	}
}
