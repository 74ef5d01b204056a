package utility.recas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvalauteClusterBasedTraining {

	static String path = "D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\randomasampling\\";

	/**
	 * For each dataset, prints one LaTeX table row per training size. Each row shows the baseline
	 * mean plus or minus its deviation over 10 trials, then the single result read from the other
	 * directory.
	 */
	public static void main(String[] args) throws IOException {
		String name = "indian";
		int[] sizeI = { 103, 205, 308, 410, 513 };
		Map<Integer, List<Couple>> m = extract(name, sizeI);
		Map<Integer, Couple> avg = avg(m, 10);
		Map<Integer, Couple> dev = stdev(m, avg, 10);
		// This local path shadows the static one. Only extractSocrate reads it, while extract
		// still reads the static randomasampling path.
		String path = "D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\recas\\results03\\";
		Map<Integer, Couple> mSoctrate = extractSocrate(path, name, sizeI);
		for (int s : sizeI)
			System.out.println(name+"&" + s + "&" + avg.get(s).latex(dev.get(s)) + "&" + mSoctrate.get(s).latex());
		
		name = "pavia";
		int[] sizeP = { 428, 856, 1284, 1712, 2139 };
		m = extract(name, sizeP);
		avg = avg(m, 10);
		dev = stdev(m, avg, 10);
		mSoctrate = extractSocrate(path, name, sizeP);
		for (int s : sizeP)
			System.out.println(name+"&" + s + "&" + avg.get(s).latex(dev.get(s)) + "&" + mSoctrate.get(s).latex());

		name = "salinas";
		int[] sizeS = { 542, 1083, 1624, 2166, 2707 };
		m = extract(name, sizeS);
		avg = avg(m, 10);
		dev = stdev(m, avg, 10);
		mSoctrate = extractSocrate(path, name, sizeS);
		for (int s : sizeS)
			System.out.println(name+"&" + s + "&" + avg.get(s).latex(dev.get(s)) + "&" + mSoctrate.get(s).latex());

	}

	/**
	 * Sums the first n entries of each list. The lists are sorted by ascending oa2, so these are
	 * the n trials with the lowest oa2. i starts at 1, so the break comes after exactly n sums. The
	 * total is always divided by n.
	 */
	static Map<Integer, Couple> avg(Map<Integer, List<Couple>> m, int n) {
		Map<Integer, Couple> avg = new HashMap<Integer, Couple>();
		for (Integer size : m.keySet()) {
			List<Couple> values = m.get(size);
			Couple avgTemp = new Couple();
			int i = 1;
			for (Couple x : values) {
				avgTemp.sum(x);
				if (++i > n)
					break;
			}
			avgTemp.div(n);
			avg.put(size, avgTemp);
		}
		return avg;
	}

	/**
	 * Population standard deviation over the same first n entries that avg used. With n=10 each
	 * field is sqrt(sum of squared differences / 10). avg must hold an entry for every key of m.
	 */
	static Map<Integer, Couple> stdev(Map<Integer, List<Couple>> m, Map<Integer, Couple> avg, int n) {
		Map<Integer, Couple> stdev = new HashMap<Integer, Couple>();
		for (Integer size : m.keySet()) {
			List<Couple> values = m.get(size);
			Couple avgVal = avg.get(size);
			Couple devTemp = new Couple();
			int i = 1;
			for (Couple x : values) {
				devTemp.sum(x, avgVal);
				if (++i > n)
					break;
			}
			devTemp.div(n);
			devTemp.sqrt();
			stdev.put(size, devTemp);
		}
		return stdev;
	}

	/**
	 * Reads 20 trial files per size. Each file needs an overall, average and kappa line in that
	 * order, then a line containing "GO", then a second such triple. The "accuracy:overall accuracy:"
	 * marker is the one ConfusionMatrix writes. A missing marker makes readLine return null, and indexOf then throws.
	 */
	private static Map<Integer, List<Couple>> extract(String name, int[] size) throws IOException {
		Map<Integer, List<Couple>> m = new HashMap<Integer, List<Couple>>();
		for (int i = 0; i < size.length; ++i) {
			int s = size[i];
			// Every trial is kept, also one whose oa2 equals that of an earlier trial.
			m.put(s, new ArrayList<>());
			for (int trial = 0; trial < 20; ++trial) {
				FileReader r = new FileReader(
						new File(path + "Baseline" + name + "PCA50.0Scale" + s + "_" + trial + ".txt"));
				BufferedReader bf = new BufferedReader(r);
				String line = bf.readLine();
				while (line.indexOf("accuracy:overall accuracy:") == -1)
					line = bf.readLine();
				Couple c = new Couple();
				c.oa1 = new Float(line.replace("accuracy:overall accuracy:", ""));
				line = bf.readLine();
				c.aa1 = new Float(line.replace("average accuracy:", ""));
				line = bf.readLine();
				c.k1 = new Float(line.replace("kappa:", ""));
				while (line.indexOf("GO") == -1)
					line = bf.readLine();
				while (line.indexOf("accuracy:overall accuracy:") == -1)
					line = bf.readLine();
				c.oa2 = new Float(line.replace("accuracy:overall accuracy:", ""));
				line = bf.readLine();
				c.aa2 = new Float(line.replace("average accuracy:", ""));
				line = bf.readLine();
				c.k2 = new Float(line.replace("kappa:", ""));
				m.get(s).add(c);
				bf.close();
			}
			Collections.sort(m.get(s));
		}
		return m;
	}

	/**
	 * Reads one result per size and fills only the run 2 fields. The file name fixes PCA 50.0,
	 * window 7 and eps 0.03.
	 */
	private static Map<Integer, Couple> extractSocrate(String path, String name, int[] size) throws IOException {
		Map<Integer, Couple> m = new HashMap<Integer, Couple>();
		for (int i = 0; i < size.length; ++i) {
			int s = size[i];
			FileReader r = null;
			BufferedReader bf = null;
			String pca = "pca";
			String pcaNum = "50.0";
			String go = "go";
			String scale = "scale";
			String R = "7";
			String eps = "0.03";
			r = new FileReader(new File(path + "AA" + name + pca + go + scale + "sccclassifier" + pcaNum + "wSr" + R
					+ "eps" + eps + "hminmaxavgthLhTh0.95nC" + s + "SVM.txt"));
			bf = new BufferedReader(r);
			String line = bf.readLine();
			while (line.indexOf("accuracy:overall accuracy:") == -1)
				line = bf.readLine();
			Couple c = new Couple();
			c.oa2 = new Float(line.replace("accuracy:overall accuracy:", ""));
			line = bf.readLine();
			c.aa2 = new Float(line.replace("average accuracy:", ""));
			line = bf.readLine();
			c.k2 = new Float(line.replace("kappa:", ""));
			m.put(s, c);
			bf.close();
		}
		return m;
	}
}
