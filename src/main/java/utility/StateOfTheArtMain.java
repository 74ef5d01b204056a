/*
 * Gathers overall accuracy figures from a fixed set of text result files and tabulates them into
 * one CSV file. main builds each input path from a base directory, a folder, fixed name pieces and
 * a numeric suffix, then calls readAccuracies once per file. Each call finds ten marker lines in
 * turn and appends the value that follows each one to one of ten static lists, so every list gains
 * exactly one value per file. After the last read, main writes one reordered row per file, both to
 * the console and to the CSV, so row order follows the order of the reads.
 */
package utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;

public class StateOfTheArtMain {

	/**
	 * Base directory with a trailing backslash: every input path and the output CSV path are built
	 * by appending to it, using Windows-style separators.
	 */
	private static String path = "D:\\hardisk\\Documenti\\Papers\\Chiara\\Articoli\\Da accettare\\Hyperspectral image segmentation\\state-of-the-art competitors\\";
	
	/**
	 * Ten accumulators shared by readAccuracies, which fills them, and main, which reads them;
	 * index i in each list holds a value from the i-th file read. Each file gives its values in
	 * the order P test, P data, M1 test, M1 data, C1 test, C1 data, M2 test, M2 data, C2 test, C2
	 * data.
	 */
	private static LinkedList<Double> oaPDatset = new LinkedList<Double>();
	private static LinkedList<Double> oaPTsestset = new LinkedList<Double>(); 
	private static LinkedList<Double> oaMDatset1 = new LinkedList<Double>();
	private static LinkedList<Double> oaMTsestset1 = new LinkedList<Double>();
	private static LinkedList<Double> oaCDatset1 = new LinkedList<Double>();
	private static LinkedList<Double> oaCTsestset1 = new LinkedList<Double>();
	private static LinkedList<Double> oaMDatset2 = new LinkedList<Double>();
	private static LinkedList<Double> oaMTsestset2 = new LinkedList<Double>();
	private static LinkedList<Double> oaCDatset2 = new LinkedList<Double>();
	private static LinkedList<Double> oaCTsestset2 = new LinkedList<Double>();

	// Reads ten accuracy values, each taken from the line that follows an "accuracy:overall" marker.
	static void readAccuracies(String file) throws Exception{
		// Opens the file relative to nothing but the full path main built; a missing file throws
		// before any list is changed.
		FileReader fileReader = new FileReader(new File(file));
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		
		String line;
		line = bufferedReader.readLine();
		// Skips lines until one contains the marker. The marker line itself is not parsed, because
		// the value sits on the line after it; if the marker never appears, readLine returns null
		// and the indexOf call throws.
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		// Strips the text label and parses the rest, so "average accuracy:0.93" becomes 0.93;
		// surrounding whitespace is accepted, but any other leftover text throws
		// NumberFormatException.
		oaPTsestset.add(new Double(line.replace("average accuracy:", "")));
		
		// Moves past the value line so the next search starts on fresh lines; the same
		// skip-then-parse step then repeats for each of the ten values, in a fixed order that
		// decides which list each value joins.
		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaPDatset.add(new Double(line.replace("average accuracy:", "")));

		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaMTsestset1.add(new Double(line.replace("average accuracy:", "")));

		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaMDatset1.add(new Double(line.replace("average accuracy:", "")));

		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaCTsestset1.add(new Double(line.replace("average accuracy:", "")));
		
		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaCDatset1.add(new Double(line.replace("average accuracy:", "")));
		
		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaMTsestset2.add(new Double(line.replace("average accuracy:", "")));
		
		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaMDatset2.add(new Double(line.replace("average accuracy:", "")));
		
		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaCTsestset2.add(new Double(line.replace("average accuracy:", "")));
		
		line = bufferedReader.readLine();
		while(line.indexOf("accuracy:overall")==-1){line = bufferedReader.readLine();}
		line = bufferedReader.readLine();
		oaCDatset2.add(new Double(line.replace("average accuracy:", "")));
		
		line = bufferedReader.readLine();

		bufferedReader.close();
	}

	/**
	 * Reads every result file in a fixed order and then writes the table; a failing read aborts
	 * the whole run, so no CSV is written for a partial set.
	 */
	@SuppressWarnings("unused")
	public static void main(String[] args) throws Exception {
		// pca and S are spliced into every input name and into the output name, e.g. "50.0" + "7"
		// gives the output file "50.07AverageAccuracy.csv".
		String pca = "50.0";
		String S = "7";
		String dir = "remotesensing-10-00299-v3";
		// Example: with these values the first name is the base path, then
		// "remotesensing-10-00299-v3\", then
		// "AAindianpcagoscalesccclassifier50.0wSr7eps0.05hminmaxavgthLhTh0.95nC2715.txt".
		String name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2715.txt";
	    readAccuracies(name);
	    
	    // The name is rebuilt from path and dir before each file because += appends; reusing the
	    // old value would chain two file names together.
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2250.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AAsalinaspcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "4800.txt";
	    readAccuracies(name);
	    
	    // Changing dir switches the folder for every name built after it, until the next change.
	    dir = "1729881417710210";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "257.txt";
	    readAccuracies(name);

		name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "513.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "129.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "856.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AAsalinaspcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "55.txt";
	    readAccuracies(name);
	    
	    dir = "08061020";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2055.txt";
	    
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "3080.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "4281.txt";
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "8562.txt";
	    readAccuracies(name);
	    
	    dir = "08046025";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "695.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "240.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "3912.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2139.txt";
	    readAccuracies(name);

	    // A subfolder is given as part of dir with an inner backslash; the same four file names as
	    // the previous folder are read again from it, so they add four more rows.
	    dir = "08046025\\RF";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "695.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "240.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "3912.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2139.txt";
	    readAccuracies(name);
	    
	    dir = "08082108";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "695.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "3921.txt";
	    readAccuracies(name);

	    dir = "08101519";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "400.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "225.txt";
	    readAccuracies(name);

	    dir = "08271995";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1025.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "360.txt";
	    readAccuracies(name);
	    
	    dir = "08304691";
	    name = path + dir +"\\";
	    // In this folder the file names for the first dataset carry a different prefix, so they
	    // are spelled out separately.
	    name += "AAindian_8pcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "400.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AAindian_8pcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "800.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AAindian_8pcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1200.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AAindian_8pcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1600.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "450.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "900.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1350.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1800.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AAsalinaspcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "800.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AAsalinaspcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1600.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AAsalinaspcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2400.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AAsalinaspcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "3200.txt";
	    readAccuracies(name);

	    dir = "ISPRS1-s2.0-S0924271618300303-main";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1021.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2042.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2138.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "4276.txt";
	    readAccuracies(name);

	    // Again the same four names as the folder above, read from its subfolder as separate rows.
	    dir = "ISPRS1-s2.0-S0924271618300303-main\\RF";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "1021.txt";
	    readAccuracies(name);
	    
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2042.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "2138.txt";
	    readAccuracies(name);

	    name = path + dir +"\\";
	    name += "AApaviapcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "4276.txt";
	    readAccuracies(name);

	    // Last file read, so it supplies the last row of the table.
	    dir = "ISPRS1-s2.0-S0924271617303416-main";
	    name = path + dir +"\\";
	    name += "AAindianpcagoscalesccclassifier" + pca + "wSr" + S + "eps0.05hminmaxavgthLhTh0.95nC"  + "304.txt";
	    readAccuracies(name);

	    // The CSV goes straight into the base directory; FileWriter replaces any existing file
	    // with that name.
	    BufferedWriter bw = new BufferedWriter(new FileWriter(path + pca + S + "AverageAccuracy.csv"));

	    // Using one list's size is enough because each readAccuracies call either throws or adds
	    // one value to all ten lists, so they always have equal length.
	    for (int i=0; i<oaPDatset.size(); i++){
	    	// Columns are regrouped: the five test-set values first, then the five data-set
	    	// values, each group in the order P, M1, C1, M2, C2.
	    	String line = oaPTsestset.get(i) + "," + oaMTsestset1.get(i) + "," + oaCTsestset1.get(i) + "," + oaMTsestset2.get(i) + "," + oaCTsestset2.get(i) + "," + oaPDatset.get(i) + "," + oaMDatset1.get(i) + "," + oaCDatset1.get(i) + "," + oaMDatset2.get(i) + "," + oaCDatset2.get(i);
	    	// The console line keeps dots as decimal marks and commas as separators.
	    	System.out.println(line);
	    	// Separators are changed to semicolons before dots become commas; in the reverse
	    	// order, the new decimal commas would also turn into semicolons. Example: "0.85,0.9"
	    	// becomes "0.85;0.9" and then "0,85;0,9".
	    	line = line.replace(",", ";");
	    	line = line.replace(".", ",");
	    	// Rows end with "\n" on every platform, not with the system line separator.
	    	bw.write(line +"\n");
	    }
	    // Closing flushes the buffer; without it the last rows could stay unwritten.
	    bw.close();
	}

}
