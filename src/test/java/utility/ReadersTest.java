/*
 * Tests the report readers by running each entry point on synthetic reports from ReaderInputs and
 * rebuilding the expected output from the same report text. ReaderInputs.run takes the entry point
 * and a function from each requested file name to the text or path to serve. It returns the
 * printed text, which printed splits into lines. The helpers find, value, triple, number and
 * sumBefore locate report lines and extract values, so each expectation mirrors the parsing under
 * test. Files the program writes are read back through written or lines.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static utility.ReaderInputs.find;
import static utility.ReaderInputs.lines;
import static utility.ReaderInputs.number;
import static utility.ReaderInputs.sumBefore;
import static utility.ReaderInputs.triple;
import static utility.ReaderInputs.value;
import static utility.ReaderInputs.written;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import s2ac3.TestImage;
import s2ac3.data.Data;

public class ReadersTest {

	/**
	 * Prefix of overall-accuracy lines; find searches for it from a start index.
	 */
	private static final String OA = "accuracy:overall accuracy:";

	private static List<String> printed(String out) {
		// Trimming first drops the trailing newline, so the list has no empty last element.
		return Arrays.asList(out.trim().split("\n"));
	}

	@Test
	public void stateOfTheArtTabulatesTheAverageAccuraciesOfExperimentReports() throws Exception {
		String report = ReaderInputs.experiment(8, false);
		String out = ReaderInputs.run(() -> StateOfTheArtMain.main(new String[0]), name -> report);
		List<String> aa = new ArrayList<String>();
		// Values pass through Double so their text matches Java's double formatting, e.g. "0.50"
		// becomes "0.5".
		for (String l : lines(report))
			if (l.startsWith("average accuracy:"))
				aa.add("" + new Double(value(l)));
		// Puts the even-indexed averages before the odd ones: a0..a9 become
		// a0,a2,a4,a6,a8,a1,a3,a5,a7,a9. The report needs at least ten average-accuracy lines.
		String row = String.join(",", aa.get(0), aa.get(2), aa.get(4), aa.get(6), aa.get(8), aa.get(1), aa.get(3), aa.get(5), aa.get(7), aa.get(9));
		// Every file request gets the same report, so every printed line must equal the same row.
		for (String line : printed(out))
			assertEquals(row, line);
		String[] csv = lines(written("\\50.07AverageAccuracy.csv"));
		assertTrue(csv.length >= 41);
		// The semicolon replacement has to come first. Reversing it would turn the new decimal
		// commas into separators: "0.5,0.7" becomes "0.5;0.7" and then "0,5;0,7".
		assertEquals(row.replace(",", ";").replace(".", ","), csv[0]);
	}

	@Test
	public void clusterBasedTrainingComparesBaselineTrialsWithTheDatasetsOwnRun() throws Exception {
		String baseline = ReaderInputs.baseline();
		String indian = ReaderInputs.experiment(8, false);
		String salinas = ReaderInputs.experiment(12, false);
		String[] s = lines(salinas);
		String salinasOwn = triple(s, find(s, OA, 0), "&", Float::valueOf);
		String[] i = lines(indian);
		// The two reports must differ, or the salinas checks below could not tell which file was
		// read.
		assertNotEquals(triple(i, find(i, OA, 0), "&", Float::valueOf), salinasOwn);
		String out = ReaderInputs.run(() -> EvalauteClusterBasedTraining.main(new String[0]),
				name -> name.contains("Baseline") ? baseline : name.contains("AAsalinas") ? salinas : indian);
		String[] b = lines(baseline);
		// Overall accuracy of the first OA line after the "GO" line of the baseline.
		float goOa = new Float(value(b[find(b, OA, find(b, "GO", 0))]));
		List<String> rows = printed(out);
		assertTrue(rows.get(rows.size() - 5).startsWith("salinas&542&"));
		// The last five printed rows belong to salinas. Each must end with the salinas triple, and
		// its third field, before the "$", must equal the baseline mean.
		for (String row : rows.subList(rows.size() - 5, rows.size())) {
			assertTrue(row, row.endsWith("&" + salinasOwn));
			assertEquals(goOa, new Float(row.split("&")[2].split("\\$")[0]), 1e-5f);
		}
	}

	@Test
	public void classificationTypeSumsTheTimesAndReadsTheMergedTestingAccuracy() throws Exception {
		String report = ReaderInputs.experiment(8, false);
		String out = ReaderInputs.run(() -> ExtractClassificationType.main(new String[0]), name -> report);
		String[] l = lines(report);
		int merged = find(l, "Merged Cluster-aided classifier:", 0);
		int time = sumBefore(l, "Number of clusters", "") + number(l, "CClusteringMerge:", 0)
				+ number(l, "Classifier:", 0) + number(l, "Predicting:", 0)
				+ number(l, "Merged Cluster-aided classifier", merged);
		// Three accuracy values after the merged header, joined by commas, followed by the summed
		// time.
		String values = triple(l, find(l, OA, merged), ",", Float::valueOf) + "," + time;
		List<String> rows = printed(out);
		// All 25 rows share the same values because one report answers every request. Only the
		// learner and size prefixes change, from indianNB,103 to indianLOG,513.
		assertEquals(25, rows.size());
		assertEquals("indianNB,103," + values, rows.get(0));
		assertEquals("indianLOG,513," + values, rows.get(24));
	}

	private static String metricRow(String report) throws Exception {
		String[] l = lines(report);
		// Takes the text after the first colon of the 15 lines starting here, skipping offset 7,
		// so 14 values are kept.
		int n = find(l, "Number of clusters:", 0);
		String row = "";
		for (int k = 0; k < 15; k++)
			if (k != 7)
				row += ";" + l[n + k].split(":")[1];
		int acc = 0;
		for (int k = 0; k < 4; k++) {
			// The search starts at acc + 1, so the first search begins at index 1 and each later
			// one begins after the previous hit. It collects four consecutive triples.
			acc = find(l, OA, acc + 1);
			row += ";" + triple(l, acc, ";", Float::valueOf);
		}
		return row;
	}

	@Test
	public void extractMetricTabulatesTheCompleteServiceReport() throws Exception {
		String report = ReaderInputs.complete();
		ReaderInputs.run(() -> ExtractMetric.main(new String[0]), name -> report);
		String[] csv = lines("stdevavgthLhTh0.95.csv");
		assertEquals(23, csv.length);
		assertEquals("pca-go-scale", csv[1]);
		assertEquals("go-pca-scale", csv[12]);
		String row = metricRow(report);
		// The decimal replacement covers the prefix too, so 0.99 becomes 0,99.
		assertEquals(("0.99;S;5;0.1;stdevavgthLhTh0.95;103" + row).replace(".", ","), csv[2]);
		assertEquals(("0.99;S;5;0.0;stdevavgthLhTh0.95;513" + row).replace(".", ","), csv[22]);
	}

	@Test
	public void extractMetricEmbeddingTabulatesTheCompleteServiceReport() throws Exception {
		String report = ReaderInputs.complete();
		ReaderInputs.run(() -> ExtractMetricEmbedding.main(new String[0]), name -> report);
		String[] csv = lines("minmaxavgthLhTh0.95Emb.csv");
		assertEquals(11, csv.length);
		assertEquals(("0.99;S;1;0.0;minmaxavgthLhTh0.95;205" + metricRow(report)).replace(".", ","), csv[7]);
	}

	@Test
	public void mainKeepsTheEightSelectedClasses() throws Exception {
		String pixels = "";
		for (int c = 0; c <= 14; c++)
			pixels += "1," + (c + 1) + "," + c + ".5," + c + "," + c + "\n";
		Data d = TestImage.load("utilityMainImg", 1, 15, pixels);
		d.save("utilityMainSaved.txt");
		ReaderInputs.run(() -> Main.main(new String[0]), name -> "utilityMainSaved.txt");
		String[] saved = lines("utilityMainSaved.txt");
		// The two header lines stay, followed by saved line c + 2 for each of the eight selected
		// c.
		String expected = saved[0] + "\n" + saved[1] + "\n";
		for (int c : new int[] { 2, 3, 5, 8, 10, 11, 12, 14 })
			expected += saved[c + 2] + "\n";
		assertEquals(expected, TestImage.read(written("\\indianR_8.txt")));
	}

	@Test
	public void sensitivityReadsTheMergedAccuraciesAndAddsTheBaselineTime() throws Exception {
		String report = ReaderInputs.experiment(8, false);
		String out = ReaderInputs.run(() -> Sensitivity.main(new String[0]), name -> report);
		String[] l = lines(report);
		int merged = find(l, "Merged Cluster-aided classifier", 0);
		int acc = find(l, OA, merged);
		String values = value(l[acc]) + "," + value(l[acc + 1]) + "," + value(l[acc + 2]);
		int preamble = sumBefore(l, "Number of clusters:", "");
		int mergeAt = find(l, "CClusteringMerge:", 0);
		int time = preamble + number(l, "CClusteringMerge:", mergeAt) + number(l, "Loading data:", mergeAt)
				+ number(l, "Classifier:", 0) + number(l, "Predicting:", 0)
				+ number(l, "Merged Cluster-aided classifier", merged);
		List<String> rows = printed(out);
		assertEquals(65, rows.size());
		assertTrue(rows.get(0).endsWith("PCAEps103.csv"));
		assertEquals("25.0,0.0," + values + "," + time, rows.get(1));
		assertTrue(rows.get(13).endsWith("PCAEps205.csv"));
		// Row 25 adds the preamble a second time on top of time, which already contains it.
		assertEquals("100.0,0.1," + values + "," + (preamble + time), rows.get(25));
		// the second comparative report has a header column for each of the 13 values of a row
		ReaderInputs.run(() -> Sensitivity.mainComparative2(new String[0]), name -> report);
		String[] po = lines(written("\\POSalinasVaryingSize0.05.csv"));
		assertEquals(13, po[1].split(",").length);
		assertEquals(13, po[0].split(",").length);
	}

	@Test
	public void numClustersListsTheSingletonCounts() throws Exception {
		String report = ReaderInputs.experiment(8, true);
		String out = ReaderInputs.run(() -> NumClusters.main(new String[0]), name -> report);
		String[] l = lines(report);
		// Four copies of the same count are expected on each of three lines, because every file
		// gives the same report.
		String n = value(l[find(l, "Number of singleton clusters:", 0)]);
		assertEquals(Arrays.asList("[" + n + ", " + n + ", " + n + ", " + n + "]", "[" + n + ", " + n + ", " + n + ", " + n + "]",
				"[" + n + ", " + n + ", " + n + ", " + n + "]"), printed(out));
	}
}
