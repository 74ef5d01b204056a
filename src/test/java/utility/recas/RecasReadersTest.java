/*
 * Tests the readers under recas in the same way, serving a report from ReaderInputs.mainClass or
 * the baseline to each requested file and recomputing the rows from it. time and segmentationAided
 * rebuild the oa,aa,k-plus-time values that several readers print. The last test writes a
 * generated 50-band image, saves it through Data, and checks PearsonMatrix's output against
 * correlations known from how the bands were built.
 */
package utility.recas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static utility.ReaderInputs.find;
import static utility.ReaderInputs.lines;
import static utility.ReaderInputs.sumBefore;
import static utility.ReaderInputs.triple;
import static utility.ReaderInputs.value;

import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import s2ac3.TestImage;
import s2ac3.data.Data;
import utility.ReaderInputs;

public class RecasReadersTest {

	private static final String OA = "accuracy:overall accuracy:";

	private static String[] written(String suffix) throws Exception {
		// Reads a file written under the given path suffix and splits it into lines.
		return lines(ReaderInputs.written(suffix));
	}

	private static int time(String[] l, int upTo) {
		int t = 0;
		// Sums the integer after the first colon of each "Time" line before upTo. A line whose
		// text there is not a bare integer makes parseInt throw NumberFormatException.
		for (int i = 0; i < upTo; i++)
			if (l[i].contains("Time"))
				t += Integer.parseInt(l[i].split(":")[1]);
		return t;
	}

	/** oa,aa,k after the segmentation-aided time, and the time up to it, as Results2 reads them. */
	private static String segmentationAided(String report) throws Exception {
		String[] l = lines(report);
		int seg = find(l, "Segmentation-aided classifier Time", 0);
		// For example, Time lines of 10 and 20 before the first OA line and a segmentation-aided
		// value of 5 give a trailing ",35".
		return triple(l, find(l, OA, seg), ",", Double::valueOf) + "," + (time(l, find(l, OA, 0)) + Integer.parseInt(value(l[seg])));
	}

	@Test
	public void stateOfTheArtReadsTheAverageAccuraciesAndZeroesMissingFiles() throws Exception {
		String report = ReaderInputs.mainClass("SVM");
		// Files.copy without options throws if the target already exists, so this fixed path has
		// to be absent when the test starts.
		Files.copy(Paths.get(report), Paths.get("D:\\hardisk\\Documenti\\Papers\\Collega\\Articoli\\Da accettare\\Hyperspectral image segmentation\\state-of-the-art competitors\\"
				+ "remotesensing-10-00299-v3\\AAindianpcagoscalesccclassifier50.0wSr7eps0.03hminmaxavgthLhTh0.95nC2715SVM.txt"));
		String out = ReaderInputs.run(() -> StateOfTheArtMain.main(new String[0]), name -> report);
		String[] l = lines(report);
		int first = find(l, OA, 0);
		// The third OA line: each search starts one past the previous hit.
		int third = find(l, OA, find(l, OA, first + 1) + 1);
		List<String> rows = Arrays.asList(out.trim().split("\n"));
		assertEquals(new Double(value(l[first + 1])) + "," + new Double(value(l[third + 1])), rows.get(0));
		// Averages come from the line after the first and third OA lines. A file that is absent is
		// printed as 0.0,0.0.
		assertEquals("0.0,0.0", rows.get(1));
		// The CSV has one line per printed row.
		assertEquals(rows.size(), written("\\50.070.03AverageAccuracy.csv").length);
	}

	@Test
	public void clusterBasedTrainingReadsBaselineTrialsAndTheRunOfEachSize() throws Exception {
		String baseline = ReaderInputs.baseline();
		String report = ReaderInputs.mainClass("SVM");
		String out = ReaderInputs.run(() -> EvalauteClusterBasedTraining.main(new String[0]),
				name -> name.contains("Baseline") ? baseline : report);
		String[] l = lines(report);
		String own = triple(l, find(l, OA, 0), "&", Float::valueOf);
		String[] b = lines(baseline);
		// the 20 trials are one report: each of the 10 summed counts, so the mean is its value
		float goOa = new Float(value(b[find(b, OA, find(b, "GO", 0))]));
		List<String> rows = Arrays.asList(out.trim().split("\n"));
		assertEquals(15, rows.size());
		assertTrue(rows.get(0).startsWith("indian&103&"));
		// Splits on the literal $\pm$ text, escaped for regex, into mean and deviation.
		String[] oa = rows.get(0).split("&")[2].split("\\$\\\\pm\\$");
		assertEquals(goOa, new Float(oa[0]), 1e-5f);
		assertEquals(0, new Float(oa[1]), 1e-5f);
		// Fifteen rows, from indian at size 103 to salinas at 2707, and every row ends with the
		// served report's own triple.
		assertTrue(rows.get(14).startsWith("salinas&2707&"));
		for (String row : rows)
			assertTrue(row, row.endsWith("&" + own));
	}

	@Test
	public void results2SweepsPcaEpsAndRadius() throws Exception {
		String report = ReaderInputs.mainClass("SVM");
		ReaderInputs.run(() -> Results2.main(new String[0]), name -> report);
		String values = segmentationAided(report);
		String[] pca = written("results03\\PCA103.txt");
		assertEquals("pca,eps,R,oa,aa,k,time", pca[0]);
		// The header line comes first, so pca[1] is the first sweep value.
		assertEquals("25.0,0.03,7," + values, pca[1]);
		assertEquals("50.0,0.1,7," + values, written("results03\\Eps513.txt")[5]);
		assertEquals(7, written("results03\\R308.txt").length);
	}

	@Test
	public void results2ClassifierTypeReadsTheReportOfEachLearner() throws Exception {
		String[] learners = { "NB", "J48", "RF", "SVM", "LOG" };
		Map<String, String> reports = new HashMap<String, String>();
		for (String l : learners)
			reports.put(l, ReaderInputs.mainClass(l));
		ReaderInputs.run(() -> Results2ClassifierType.main(new String[0]),
				name -> reports.get(name.substring(name.lastIndexOf("nC") + 5, name.length() - 4)));
		String[] csv = written("results03\\type.csv");
		// One header line plus five rows per learner. Index 1 + i*5 + 3 is the fourth row of
		// learner i's block.
		assertEquals(26, csv.length);
		for (int i = 0; i < learners.length; i++)
			assertEquals("indian" + learners[i] + ",410," + segmentationAided(reports.get(learners[i])), csv[1 + i * 5 + 3]);
	}

	@Test
	public void results1ComponentWritesSizesPixelVersusObjectAndTimeline() throws Exception {
		String report = ReaderInputs.mainClass("SVM");
		ReaderInputs.run(() -> Results1Component.main(new String[0]), name -> report);
		String[] l = lines(report);
		String values = segmentationAided(report);
		String[] sizes = written("results03\\PaviaVaryingSize.csv");
		assertEquals(21, sizes.length);
		assertEquals("856," + values, sizes[2]);
		int first = find(l, OA, 0);
		int seg = find(l, "Segmentation-aided classifier Time", 0);
		int m = find(l, OA, seg);
		int ptime = time(l, first);
		// Pixel and object values interleave per metric: oa, aa and k from the first OA group and
		// from the group after the segmentation-aided time. The two times follow.
		assertEquals("2707," + new Double(value(l[first])) + ","
				+ new Double(value(l[m])) + "," + new Double(value(l[first + 1])) + "," + new Double(value(l[m + 1])) + ","
				+ new Double(value(l[first + 2])) + "," + new Double(value(l[m + 2])) + "," + ptime + "," + (ptime + Integer.parseInt(value(l[seg]))),
				written("results03\\SalinasPOVaryingSize.csv")[5]);
		int pca = sumBefore(l, OA, "Time PCA data"), go = sumBefore(l, OA, "Time SGO"), scale = sumBefore(l, OA, "Time Scaling data");
		int cluster = sumBefore(l, OA, "Time CClustering");
		int classifier = sumBefore(l, OA, "Time Classifier") + sumBefore(l, OA, "Predicting Time") + Integer.parseInt(value(l[seg]));
		// Cumulative stage ends: each column adds the next stage's summed time to the previous
		// total.
		String timeline = pca + "," + (pca + go) + "," + (pca + go + scale) + "," + (pca + go + scale + cluster) + ","
				+ (pca + go + scale + cluster + classifier);
		assertEquals(Arrays.asList("pca,go,scale,cluster,class", timeline, timeline, timeline, timeline),
				Arrays.asList(written("results03\\timeline.csv")));
	}

	@Test
	public void pearsonMatrixCorrelatesTheBandsOfAPcaImage() throws Exception {
		// 610 x 340 pixels, 50 bands: band 0 is x, band 1 is 2x+1, band 2 is -x, the others vary
		// with x and the column
		FileWriter w = new FileWriter("pearsonImg.txt");
		w.write("rows:610\ncolumns:340\n");
		StringBuilder s = new StringBuilder();
		for (int r = 1; r <= 610; r++)
			for (int c = 1; c <= 340; c++) {
				// x is in 0..10, and the pattern varies over rows and columns so every band has
				// nonzero variance.
				int x = (r * 7 + c * 3) % 11;
				s.setLength(0);
				s.append(r).append(',').append(c).append(',').append(x).append(',').append(2 * x + 1).append(',').append(-x);
				for (int b = 3; b < 50; b++)
					s.append(',').append((x * b + c) % 13);
				w.write(s.append(",1\n").toString());
			}
		w.close();
		// Going through Data puts the image into the saved form the program loads.
		new Data("pearsonImg.txt").save("pearsonImgSaved.txt");
		ReaderInputs.run(() -> PearsonMatrix.main(new String[0]), name -> "pearsonImgSaved.txt");
		String[] p = written("classification maps\\PearsonPCA.txt");
		// A 50 x 50 matrix with one row per band.
		assertEquals(50, p.length);
		String[] first = p[0].split(",");
		assertEquals(50, first.length);
		assertEquals(1, new Double(first[0]), 1e-9);
		assertEquals(1, new Double(first[1]), 1e-9);
		// Band 0 against itself gives 1, against 2x+1 gives 1, and against -x gives -1.
		assertEquals(-1, new Double(first[2]), 1e-9);
		// The matrix must be symmetric.
		assertEquals(new Double(p[5].split(",")[9]), new Double(p[9].split(",")[5]), 1e-12);
		// band 3 against band 0, computed here from the same values
		double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
		// Pixel count, 610 × 340.
		int n = 207400;
		for (int r = 1; r <= 610; r++)
			for (int c = 1; c <= 340; c++) {
				// y is band 3, that is (x*b + c) % 13 with b = 3.
				int x = (r * 7 + c * 3) % 11, y = (x * 3 + c) % 13;
				sx += x; sy += y; sxx += x * x; syy += y * y; sxy += x * y;
			}
		// Pearson correlation from raw sums: covariance over the product of the standard
		// deviations, each with the n factors cancelled.
		double pearson = (sxy - sx * sy / n) / Math.sqrt((sxx - sx * sx / n) * (syy - sy * sy / n));
		assertEquals(pearson, new Double(first[3]), 1e-6);
	}
}
