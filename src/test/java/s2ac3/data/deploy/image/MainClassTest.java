/*
 * Runs the deploy.image Service through MainClass with three lines: scaling, clustering into 8
 * with option 6, and option 7 with the NB learner. It checks the report and the class chart, and
 * checks that option 7 on a fresh Service throws.
 */
package s2ac3.data.deploy.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import s2ac3.TestImage;

public class MainClassTest {

	@Test
	public void classifiesWithTheChosenLearnerAfterClustering() throws Exception {
		TestImage.write("imageImg", 12, 12);
		MainClass.main(new String[] { "imageReport.txt", "-option 1 -image imageImg",
				"-option 6 -image imageImgScale -epsilon 0.2 -th L -h minmaxavg -nClusters 8", "-option 7 -learner NB" });
		String report = TestImage.read("imageReport.txt");
		assertTrue(report.contains("-option 7 -learner NB\nSelected 8 centres"));
		assertTrue(report.contains("TESTING SET \nSegmentation-aided classifier Time:"));
		assertTrue(new File("imageImgScaleeps0.2hminmaxavgthLhTh0.95NCl8NBMClass.png.png").exists());
	}

	@Test
	public void refusesToClassifyBeforeClustering() throws Exception {
		try {
			// Option 7 is the first line here, so no clustering exists and the Service must throw
			// with the expected message.
			MainClass.main(new String[] { "imageEarlyReport.txt", "-option 7 -image imageImg" });
			fail("option 7 needs a clustering");
		} catch (RuntimeException e) {
			assertEquals("Classifier can be called after clustering only!", e.getMessage());
		}
	}
}
