/*
 * Builds one CSV table, type.csv, comparing learners at every size value, with the pca, eps and R
 * parts of the file names fixed. Each log is parsed in the same way as in Results2: Time lines are
 * summed up to the first overall accuracy, then a segmentation-aided time is added, and overall
 * accuracy, average accuracy and kappa are read from the next accuracy block.
 */
package utility.recas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Results2ClassifierType {
	private static String path = "D:\\hardisk\\Documenti\\Papers\\Autore\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\recas\\results03\\";
	private static String base = path + "AAindianpcagoscalesccclassifier";
	
	
	public static void main(String[] args) throws IOException {
		String e = "0.03";
		String p = "50.0";
		String r = "7";
		// Each learner string becomes the file-name suffix before ".txt", so it must match the log
		// names exactly.
		String[] learner = {"NB", "J48", "RF", "SVM", "LOG"};
		String[] size = {"103", "205", "308", "410", "513"};
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(path + "type.csv"));
		bw.write("db,size,oa,aa,k,time\n");
		for(String l : learner) {
			for(String s : size) {
				
			
				// For l "NB" and s "205", the name ends in "nC205NB.txt".
				String filename = base + p + "wSr"+r+"eps"+e+"hminmaxavgthLhTh0.95nC"+s+l+".txt";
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
				
				// The db column joins "indian" with the learner, e.g. "indianNB", and the table
				// gets one row per learner and size, in that nesting order.
				bw.write("indian"+l+","+s+","+oa+","+aa+","+k+","+time+"\n");
				
				
				bf.close();
			}
		}
		bw.close();
	}
}
