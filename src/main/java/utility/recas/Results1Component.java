/*
 * Reads classifier log files and writes three CSV summaries per call: scores and summed time for
 * each pipeline variant and training size, the first and second score triples of the pcago variant
 * side by side, and cumulative per-stage times at the largest size. The static base prefix must be
 * set before each call to main(size, name), since every input file name starts with it. Each log
 * is scanned for marker substrings, and scores sit on the marker line and the two lines after it.
 */
package utility.recas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Results1Component {

	private static String path = "D:\\hardisk\\Documenti\\Papers\\"
			+ "Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\recas\\results03\\";
	private static String base = path + "AAindian";

	public static void main(String[] args) throws IOException {
		String[] size = { "103", "205", "308", "410", "513" };
		// An empty name gives output files with no prefix, e.g. VaryingSize.csv for the first set.
		String name = "";
		base = path + "AAindian";
		main(size, name);
		String[] sizePavia = { "428", "856", "1284", "1712", "2139" };
		name = "Pavia";
		base = path + "AApavia";
		main(sizePavia, name);
		String[] sizeSalinas = { "542", "1083", "1624", "2166", "2707" };
		name = "Salinas";
		base = path + "AAsalinas";
		main(sizeSalinas, name);
	}

	public static void main(String[] size, String name) throws IOException {
		String[] command = { "pcagoscalesccclassifier", "goscalesccclassifier", "pcascalesccclassifier",
				"scalesccclassifier" };
		String e = "0.03";
		String p = "50.0";
		String r = "7";
		String l = "SVM";
		BufferedWriter bw = new BufferedWriter(new FileWriter(path + name + "VaryingSize.csv"));
		bw.write("size,oa,aa,k,time\n");
		for (String c : command)
			for (String s : size) {
				String filename = base + c + p + "wSr" + r + "eps" + e + "hminmaxavgthLhTh0.95nC" + s + l + ".txt";
				BufferedReader bf = new BufferedReader(new FileReader(new File(filename)));
				int time = 0;
				double oa = 0, aa = 0, k = 0;
				String line = bf.readLine();
				// Time values on lines before the first accuracy marker are summed; the number is
				// the text after the first colon, e.g. "Time SGO:120" adds 120.
				while (line.indexOf("accuracy:overall accuracy") == -1) {
					if (line.indexOf("Time") != -1)
						time += new Integer(line.split(":")[1]);
					line = bf.readLine();
				}
				// The first score block is passed over; only the segmentation-aided time is added,
				// and the scores come from the next accuracy marker.
				while (line.indexOf("Segmentation-aided classifier Time") == -1)
					line = bf.readLine();
				time += new Integer(line.split(":")[1]);
				while (line.indexOf("accuracy:overall accuracy") == -1)
					line = bf.readLine();
				// Index 2 because the marker holds a colon itself: "accuracy:overall accuracy:0.9"
				// splits into three parts.
				oa = new Double(line.split(":")[2]);
				line = bf.readLine();
				aa = new Double(line.split(":")[1]);
				line = bf.readLine();
				k = new Double(line.split(":")[1]);
				line = bf.readLine();
				bw.write(s + "," + oa + "," + aa + "," + k + "," + time + "\n");
				bf.close();
			}
		bw.close();

		bw = new BufferedWriter(new FileWriter(path + name + "POVaryingSize.csv"));
		bw.write("size,poa,moa,paa,maa,pk,mk,ptime,mtime\n");
		String c = "pcagoscalesccclassifier";
		for (String s : size) {
			String filename = base + c + p + "wSr" + r + "eps" + e + "hminmaxavgthLhTh0.95nC" + s + l + ".txt";
			BufferedReader bf = new BufferedReader(new FileReader(new File(filename)));
			int time = 0, ptime = 0;
			double poa, paa, pk, moa = 0, maa = 0, mk = 0;
			String line = bf.readLine();
			while (line.indexOf("accuracy:overall accuracy") == -1) {
				if (line.indexOf("Time") != -1)
					time += new Integer(line.split(":")[1]);
				line = bf.readLine();
			}
			poa = new Double(line.split(":")[2]);
			line = bf.readLine();
			paa = new Double(line.split(":")[1]);
			line = bf.readLine();
			pk = new Double(line.split(":")[1]);
			line = bf.readLine();
			// ptime keeps the time summed before the first scores; the last column adds the
			// segmentation-aided time on top.
			ptime = time;
			while (line.indexOf("Segmentation-aided classifier Time") == -1)
				line = bf.readLine();
			time += new Integer(line.split(":")[1]);
			while (line.indexOf("accuracy:overall accuracy") == -1)
				line = bf.readLine();
			moa = new Double(line.split(":")[2]);
			line = bf.readLine();
			maa = new Double(line.split(":")[1]);
			line = bf.readLine();
			mk = new Double(line.split(":")[1]);
			line = bf.readLine();
			bw.write(s + "," + poa + "," + moa + "," + paa + "," + maa + "," + pk + "," + mk + "," + ptime + ","
					+ time + "\n");
			bf.close();
		}
		bw.close();

		bw = new BufferedWriter(new FileWriter(path + name + "timeline.csv"));
		bw.write("pca,go,scale,cluster,class\n");
		// Only the fifth size is broken down, so each size array needs at least five entries.
		String s = size[4];
		for (String cc : command) {
			String filename = base + cc + p + "wSr" + r + "eps" + e + "hminmaxavgthLhTh0.95nC" + s + l + ".txt";
			BufferedReader bf = new BufferedReader(new FileReader(new File(filename)));
			int pca = 0, go = 0, scale = 0, cluster = 0, classifier = 0;
			String line = bf.readLine();
			// Loops until the Predicting Time line; cluster and classifier accumulate over
			// repeated lines, while pca, go and scale keep only their last value.
			while (true) {
				if (line.indexOf("Time") != -1) {

					if (line.indexOf("Time PCA data:") != -1)
						pca = new Integer(line.split(":")[1]);
					else if (line.indexOf("Time SGO:") != -1)
						go = new Integer(line.split(":")[1]);
					else if (line.indexOf("Time Scaling data:") != -1)
						scale = new Integer(line.split(":")[1]);
					else if (line.indexOf("Time CClustering:") != -1)
						cluster += new Integer(line.split(":")[1]);
					else if (line.indexOf("Time CClusteringMerge:") != -1)
						cluster += new Integer(line.split(":")[1]);
					else if(line.indexOf("Time Classifier:") != -1)
						classifier += new Integer(line.split(":")[1]);
					else if(line.indexOf("Predicting Time:") != -1){
						classifier += new Integer(line.split(":")[1]);
						while (line.indexOf("Segmentation-aided classifier Time") == -1)
							line = bf.readLine();
						classifier += new Integer(line.split(":")[1]);						
						break;
					}
				}
				line = bf.readLine();
			}
			bf.close();
			// Columns are running totals, so each gives the end of its stage; pca 10, go 5, scale
			// 2 writes 10,15,17.
			bw.write(pca + "," + (pca + go) + "," + (pca + go + scale) + "," + (pca + go + scale + cluster) + ","
					+ (pca + go + scale + cluster + classifier) + "\n");
		}
		bw.close();
	}

}
