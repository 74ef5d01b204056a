/*
 * Reads the singleton-cluster count from a set of clustering result files and prints them grouped
 * by size setting, for three datasets in turn. For each dataset, extract opens one file per pair
 * of code entry and size, and main prints the resulting lists.
 */
package utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NumClusters {

	/**
	 * Ends with a separator, so the file name built in extract is appended straight to it.
	 */
	private static String path = "D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\clustering\\";
	
	public static void main(String[] args) throws IOException {

		// Each entry is a file name fragment; extract puts "AA" and the dataset name before it and
		// the size after it.
		String[] code = {
				"pcagoscalescc50.0wSr7eps0.05hminmaxavgthLhTh0.95nC",
				"goscalescc50.0wSr7eps0.05hminmaxavgthLhTh0.95nC",
				"pcascalescc50.0wSr7eps0.05hminmaxavgthLhTh0.95nC",
				"scalescc50.0wSr7eps0.05hminmaxavgthLhTh0.95nC"};
		
		String name = "indian";
		int[] sizeI = {513};
		// Each list holds one count per code entry, in code order, so four values per size.
		Map<Integer, List<Integer>> m = extract(name, code, sizeI);
		for (Integer size: sizeI) {
			System.out.println(m.get(size));
		}
		
		name = "pavia";
		int[] sizeP = {2139};
		m = extract(name, code, sizeP);
		for (Integer size: sizeP) {
			System.out.println(m.get(size));
		}
		
		name = "salinas";
		int[] sizeS = {2707};
		m = extract(name, code, sizeS);
		for (Integer size: sizeS) {
			System.out.println(m.get(size));
		}
	}

	/**
	 * Example: name "indian", size 513 and the first code entry give path +
	 * "AAindianpcagoscalescc50.0wSr7eps0.05hminmaxavgthLhTh0.95nC513.txt".
	 */
	private static Map<Integer, List<Integer>> extract(String name, String[] code, int[] size) throws IOException {
		Map<Integer, List<Integer>> m = new HashMap<>();

		for (int i = 0; i < size.length; i++) {			
			int s = size[i];
			// A size repeated in the array replaces its earlier list with a fresh one.
			m.put(s, new LinkedList<>());
			
			for (String c: code) {
				FileReader r = new FileReader(new File(path + "AA" + name + c + s + ".txt"));
				BufferedReader bf = new BufferedReader(r);
				String line = bf.readLine();			
				// If the marker is absent, readLine returns null at end of file and indexOf
				// throws.
				while(line.indexOf("Number of singleton clusters:") == -1){line = bf.readLine();}
				// The label is removed and the rest parsed by new Integer, which accepts no
				// spaces, so the count must follow the colon directly.
				m.get(s).add(new Integer(line.replace("Number of singleton clusters:", "")));
				bf.close();
			}
		}
		return m;
	}
}
