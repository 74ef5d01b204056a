/*
 * Runs the s2ac3.main MainClass pipeline with SVM, then reruns only clustering and classification
 * on the scaled file it left, once per other learner. It also checks that an unknown learner
 * throws with the accepted names in the message.
 */
package s2ac3.main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import s2ac3.TestImage;

public class MainClassTest {

	@Test
	public void runsThePipelineWithEveryLearner() throws Exception {
		TestImage.write("mainImg", 12, 12);
		MainClass.main(new String[] { "-D", "mainImg", "-P", "3", "-R", "2", "-E", "0.2", "-N", "8", "-L", "SVM" });
		String report = TestImage.read("AAmainImgpcagoscalesccclassifier3.0wSr2eps0.2hminmaxavgthLhTh0.95nC8SVM.txt");
		// Option 7 works on the file named after each step: PCA 3, GO with weight S and radius 2,
		// then scaling.
		assertTrue(report.contains("-option 7 -image mainImgPCA3.0GOS2Scale -learner SVM"));
		assertTrue(report.contains("TESTING SET"));
		assertTrue(report.contains("DATA SET"));
		assertTrue(report.contains("accuracy:overall accuracy:"));
		// the other learners on the files the first run left
		for (String learner : new String[] { "LOG", "RF", "NB", "J48" }) {
			// -P and -R are not given here, so the report name carries 50.0 and r5 instead of the
			// earlier 3.0 and r2.
			MainClass.main(new String[] { "-C", "scc,classifier", "-D", "mainImgPCA3.0GOS2Scale", "-E", "0.2", "-N", "8", "-L", learner });
			assertTrue(learner, TestImage.read("AAmainImgPCA3.0GOS2Scalesccclassifier50.0wSr5eps0.2hminmaxavgthLhTh0.95nC8" + learner + ".txt")
					.contains("DATA SET"));
		}
		try {
			// KNN is not among the accepted learners, and the exception message must list the five
			// that are.
			MainClass.main(new String[] { "-C", "scc,classifier", "-D", "mainImgPCA3.0GOS2Scale", "-E", "0.2", "-N", "8", "-L", "KNN" });
			fail("an unknown learner must throw");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("SVM, LOG, RF, NB, J48"));
		}
	}
}
