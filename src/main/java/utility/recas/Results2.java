/*
 * Collects classification results from text log files into CSV tables, one set per size value in
 * size. For each size it writes three tables, each varying one file-name parameter (pca, eps or R)
 * while fixing the other two at 50.0, 0.03 and 7. Each log is scanned in a fixed order: Time
 * lines, then an overall-accuracy line, then a segmentation-aided time line, then a second
 * accuracy block whose three metrics are kept.
 */
package utility.recas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Results2 {
	/**
	 * Directory prefix ending in a separator, so output and log file names are appended directly.
	 */
	private static String path = "D:\\hardisk\\Documenti\\Papers\\Autore\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\recas\\results03\\";
	private static String base = path + "AAindianpcagoscalesccclassifier";
	
	
	public static void main(String[] args) throws IOException {
		// Values are used verbatim in file names, so they must match the logs' spelling exactly,
		// e.g. "50.0" rather than "50".
		String[] pca = {"25.0", "50.0", "100.0"};
		String[] size = {"103", "205", "308", "410", "513"};
		String[] eps = {"0.0", "0.01", "0.03", "0.05", "0.1"};
		String[] R = {"1", "3", "5", "7", "10", "15"};
		
		for(String s : size) {
			// Opened once per size, and FileWriter replaces any existing table of the same name.
			BufferedWriter bw = new BufferedWriter(new FileWriter(path + "PCA"+s+".txt"));
			bw.write("pca,eps,R,oa,aa,k,time\n");
			for(String p : pca) {
				// eps and R stay fixed here so that only pca changes across the rows of this
				// table.
				String e = "0.03";
				String r = "7";
			
				// With p "25.0", r "7", e "0.03" and s "103", the name is base +
				// "25.0wSr7eps0.03hminmaxavgthLhTh0.95nC103SVM.txt".
				String filename = base + p + "wSr"+r+"eps"+e+"hminmaxavgthLhTh0.95nC"+s+"SVM.txt";
				BufferedReader bf = new BufferedReader(new FileReader(new File(filename)));
				
				int time = 0;
				double oa = 0, aa = 0, k = 0;
				
				String line = bf.readLine();
	
				// Adds the number after the first colon of every line containing "Time" before the
				// first overall-accuracy line, e.g. "Time:120" adds 120. The value must be a bare
				// integer, or Integer throws NumberFormatException.
				while(line.indexOf("accuracy:overall accuracy")==-1) {
					if(line.indexOf("Time") != -1)
						time += new Integer(line.split(":")[1]);
					
					line = bf.readLine();
				}
				
				// The search starts at the accuracy line just found, so only a segmentation-aided
				// time line after it is added.
				while(line.indexOf("Segmentation-aided classifier Time")==-1)
					line = bf.readLine();
				
				time += new Integer(line.split(":")[1]);
				
				// Skips past the earlier accuracy block, so the metrics come from the block after
				// the segmentation-aided time line.
				while(line.indexOf("accuracy:overall accuracy")==-1)
					line = bf.readLine();
				
				// The label itself holds a colon, so the value sits in field 2, e.g.
				// "accuracy:overall accuracy:0.91" gives 0.91.
				oa = new Double(line.split(":")[2]);
				line = bf.readLine();
				// The two lines after overall accuracy are read as average accuracy and kappa,
				// each from field 1.
				aa = new Double(line.split(":")[1]);
				line = bf.readLine();
				k = new Double(line.split(":")[1]);
	
				line = bf.readLine();
				
				bw.write(p+","+e+","+r+","+oa+","+aa+","+k+","+time+"\n");
				
				
				bf.close();
			}
			bw.close();
			
			// Second table for this size, with only eps varying.
			bw = new BufferedWriter(new FileWriter(path + "Eps"+s+".txt"));
			bw.write("pca,eps,R,oa,aa,k,time\n");
			for(String e : eps) {
				String p = "50.0";
				String r = "7";
			
				String filename = base + p + "wSr"+r+"eps"+e+"hminmaxavgthLhTh0.95nC"+s+"SVM.txt";
				BufferedReader bf = new BufferedReader(new FileReader(new File(filename)));
				
				int time = 0;
				double oa = 0, aa = 0, k = 0;
				
				String line = bf.readLine();
	
				while(line.indexOf("accuracy:overall accuracy")==-1) {
					if(line.indexOf("Time") != -1)
						time += new Integer(line.split(":")[1]);
					
					line = bf.readLine();
				}
				
				while(line.indexOf("Segmentation-aided classifier Time")==-1)
					line = bf.readLine();
				
				time += new Integer(line.split(":")[1]);
				
				while(line.indexOf("accuracy:overall accuracy")==-1)
					line = bf.readLine();
				
				oa = new Double(line.split(":")[2]);
				line = bf.readLine();
				aa = new Double(line.split(":")[1]);
				line = bf.readLine();
				k = new Double(line.split(":")[1]);
	
				line = bf.readLine();
				
				bw.write(p+","+e+","+r+","+oa+","+aa+","+k+","+time+"\n");
				
				
				bf.close();
			}
			bw.close();
			
			// Third table for this size, with only R varying.
			bw = new BufferedWriter(new FileWriter(path + "R"+s+".txt"));
			bw.write("pca,eps,R,oa,aa,k,time\n");
			for(String r : R) {
				String p = "50.0";
				String e = "0.03";
			
				String filename = base + p + "wSr"+r+"eps"+e+"hminmaxavgthLhTh0.95nC"+s+"SVM.txt";
				BufferedReader bf = new BufferedReader(new FileReader(new File(filename)));
				
				int time = 0;
				double oa = 0, aa = 0, k = 0;
				
				String line = bf.readLine();
	
				while(line.indexOf("accuracy:overall accuracy")==-1) {
					if(line.indexOf("Time") != -1)
						time += new Integer(line.split(":")[1]);
					
					line = bf.readLine();
				}
				
				while(line.indexOf("Segmentation-aided classifier Time")==-1)
					line = bf.readLine();
				
				time += new Integer(line.split(":")[1]);
				
				while(line.indexOf("accuracy:overall accuracy")==-1)
					line = bf.readLine();
				
				oa = new Double(line.split(":")[2]);
				line = bf.readLine();
				aa = new Double(line.split(":")[1]);
				line = bf.readLine();
				k = new Double(line.split(":")[1]);
	
				line = bf.readLine();
				
				bw.write(p+","+e+","+r+","+oa+","+aa+","+k+","+time+"\n");
				
				
				bf.close();
			}
			bw.close();
		}
	}
	
	
	
}
