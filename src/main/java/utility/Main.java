/*
 * Filters a comma-separated data file into a new file, copying the first two lines unchanged and
 * then keeping only rows whose last field is one of eight class labels.
 */
package utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class Main {

	public static void main(String[] args) throws Exception {

		FileReader r = new FileReader(new File("D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\state-of-the-art competitors\\indianR.txt"));
		BufferedReader bf = new BufferedReader(r);	
		BufferedWriter bw = new BufferedWriter(new FileWriter("D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\state-of-the-art competitors\\indianR_8.txt"));
		String line;

		// The first two lines are copied without filtering, whatever they contain.
		line = bf.readLine();
		bw.write(line + "\n");
		line = bf.readLine();
		bw.write(line + "\n");
		line = bf.readLine();

		while(line!=null) {

			// The label is the last comma-separated field, compared as an exact string, so "2 " or
			// "02" does not match and that row is dropped.
			String[] v = line.split(",");

			// keep only the rows whose class label is one of the selected eight
			switch (v[v.length-1]) {
			case "2":
			case "3":
			case "5":
			case "8":
			case "10":
			case "11":
			case "12":
			case "14":
				bw.write(line + "\n");
				break;
			}

			line = bf.readLine();
		}

		bf.close();
		bw.close();
	}

}
