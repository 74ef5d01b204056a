/*
 * Runs options 1 to 7 of the complete Service in one MainClass call, each line naming the file the
 * line before it wrote. It then checks report markers, the map CSV and every chart file.
 */
package s2ac3.data.complete;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import s2ac3.TestImage;

public class MainClassTest {

	@Test
	public void runsEveryOptionOnOneServiceAndWritesTheCharts() throws Exception {
		TestImage.write("completeImg", 12, 12);
		// The image after scaling, PCA to 3, GO radius 2 and GoL radius 2; option 5 clusters it.
		String img = "completeImgScalePCA3.0GOS2GOLS2";
		// Options 6 and 7 name no image; they work on the state the earlier lines left in the one
		// Service.
		MainClass.main(new String[] { "completeReport.txt", "-option 1 -image completeImg",
				"-option 2 -image completeImgScale -pca 3", "-option 3 -image completeImgScalePCA3.0 -go 2",
				"-option 4 -image completeImgScalePCA3.0GOS2 -gol 2",
				"-option 5 -image " + img + " -epsilon 0.2 -th L -h minmaxavg -R R", "-option 6 -nClusters 8",
				"-option 7" });
		String report = TestImage.read("completeReport.txt");
		assertTrue(report.contains("-option 4 -image completeImgScalePCA3.0GOS2 -gol 2\nLoading data:0\nGoL with weigth on S Radius=2"));
		assertTrue(report.contains("Remove noise by clustering:"));
		assertTrue(report.contains("Purity:"));
		assertTrue(report.contains("Rand index:"));
		assertTrue(report.contains("-option 7\nLoading data:0\nSelected "));
		assertTrue(report.contains("DATA SET\nMerged Cluster-aided classifier -No Filter:"));
		assertTrue(report.contains("TESTING SET \nCluster-aided classifier:"));
		// Output names start with the image and its clustering settings.
		String prefix = img + "eps0.2hminmaxavgthLhTh0.95";
		assertTrue(new File(prefix + "Map.csv").exists());
		// Each chart name gets a further ".png" when it is saved, so the files end in ".png.png".
		for (String png : new String[] { ".png", "Merge.png", "NN.png", "NCl8.png", "NCl8Training.png", "NCl8PClass.png", "NCl8mONFClass.png" })
			assertTrue(png, new File(prefix + png + ".png").length() > 0);
		assertTrue(new File(img + "GT.png.png").exists());
	}
}
