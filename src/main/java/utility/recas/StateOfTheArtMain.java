/*
 * Collects two average-accuracy figures from each of a fixed series of text result files and
 * writes them out as a two-column CSV table. main builds each file path from the base folder, a
 * subfolder and a name that embeds the pca, S and eps settings plus a per-file number, then calls
 * aa. Each aa call appends one value to each of the two static lists, so a given index in both
 * lists belongs to the same file. After every file is read, main prints each pair and writes it as
 * a row in a locale-style CSV.
 */
package utility.recas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;

public class StateOfTheArtMain {

	/**
	 * Base folder that every input path and the output file are built on; it ends with a
	 * backslash, so a subfolder name can be appended directly.
	 */
	private static String path = "D:\\hardisk\\Documenti\\Papers\\Collega\\Articoli\\Da accettare\\Hyperspectral image segmentation\\state-of-the-art competitors\\";

	/**
	 * First value of each file, in call order; index f always pairs with index f of oaMTsestset1.
	 */
	private static LinkedList<Double> oaPTsestset = new LinkedList<Double>();
	/**
	 * Second value of each file, filled in the same order as oaPTsestset.
	 */
	private static LinkedList<Double> oaMTsestset1 = new LinkedList<Double>();

	
	/**
	 * Same scan as aa, but it parses the overall-accuracy line itself by stripping its prefix,
	 * instead of reading the line after it, and feeds the same two lists.
	 */
	static void oa(String file) throws Exception{
		try (BufferedReader bf1 = new BufferedReader(new FileReader (new File(file)))) {
			// va alla linea con scritto overall accuracy
			String linePtest = bf1.readLine();
			// readLine returns null at end of file, so a file with no marker line throws a
			// NullPointerException here, which the catch turns into zero entries.
			while (linePtest.indexOf("accuracy:overall")==-1) {
				linePtest =  bf1.readLine();
			}
			// The remaining text must parse as a double; Double parsing ignores surrounding
			// whitespace, and any other leftover text throws NumberFormatException.
			oaPTsestset.add(new Double(linePtest.replace("accuracy:overall accuracy:", "")));
			
			// va alla seconda linea successiva con scritto overall accuracy, dove c'è oa MT +PremT 1
			linePtest =  bf1.readLine();
			while (linePtest.indexOf("accuracy:overall")==-1) {
				linePtest =  bf1.readLine();
			}
			// The search starts on the line right after the previous match, so two further marker
			// lines must be passed before the second value is taken.
			linePtest =  bf1.readLine();
			while (linePtest.indexOf("accuracy:overall")==-1) {
				linePtest =  bf1.readLine();
			}
			oaMTsestset1.add(new Double(linePtest.replace("accuracy:overall accuracy:", "")));
			
			
		}catch(Exception e) {
			// mantiene le due liste allineate se il primo valore era già stato aggiunto
			if (oaPTsestset.size() == oaMTsestset1.size()) {
				// Sizes are equal only if the failure came before the first add; otherwise the
				// first list already has this file's value. Either way, each call leaves both
				// lists one entry longer.
				oaPTsestset.add(0.0);
			}
			oaMTsestset1.add(0.0);
		}
	}
	
	/**
	 * Takes the line right after the first "accuracy:overall" line as the first value. It then
	 * skips past two more marker lines and takes the line after the last one as the second value;
	 * both have the "average accuracy:" prefix removed before parsing.
	 */
	static void aa(String file) throws Exception{
		try (BufferedReader bf1 = new BufferedReader(new FileReader (new File(file)))) {
			// va alla linea con scritto overall accuracy
			String linePtest = bf1.readLine();
			// A missing marker ends in a null line and a NullPointerException, and the catch then
			// records 0.0 for both values.
			while (linePtest.indexOf("accuracy:overall")==-1) {
				linePtest =  bf1.readLine();
			}
			
			// la linea successiva riporta average accuracy
			linePtest =  bf1.readLine();
			// Assumes the average line directly follows the overall line; if it does not, the
			// parse fails and the catch records zeros.
			oaPTsestset.add(new Double( linePtest.replace("average accuracy:","" )));

			// va alla seconda linea successiva con scritto overall accuracy; la riga dopo riporta average accuracy per MT +PremT 1
			linePtest =  bf1.readLine();
			while (linePtest.indexOf("accuracy:overall")==-1) {
				linePtest =  bf1.readLine();
			}
			// The search resumes on the line after the previous match; if that line is itself a
			// marker, it counts as the next one.
			linePtest =  bf1.readLine();
			while (linePtest.indexOf("accuracy:overall")==-1) {
				linePtest =  bf1.readLine();
			}
			linePtest =  bf1.readLine();
			
			// An exception here leaves the first list one entry ahead, so the catch adds only to
			// this list to restore alignment.
			oaMTsestset1.add(new Double(linePtest.replace("average accuracy:","" )));
			
			
			linePtest =  bf1.readLine();
		}catch(Exception e) {
			// mantiene le due liste allineate se il primo valore era già stato aggiunto
			if (oaPTsestset.size() == oaMTsestset1.size()) {
				// Example: if the file ends before the third marker, the first list already holds
				// its value, so only the second list gets 0.0 and both sizes match again.
				oaPTsestset.add(0.0);
			}
			oaMTsestset1.add(0.0);
		}
	}
	
	/**
	 * The order of the aa calls below fixes the row order of the output CSV, and every call adds
	 * exactly one row.
	 */
	public static void main(String[] args) throws Exception{
		
		// These three settings appear in every input file name and in the output file name, so
		// changing one changes which files are looked up.
		String pca = "50.0";
		String S = "7";
		String eps = "0.03";
		
		
		String dir = "remotesensing-10-00299-v3";
		
		// The subfolder is followed by a backslash, giving a Windows-style path under the base
		// folder.
		String name=path+dir+"\\";
		// With the values above, the name reads
		// "AAindianpcagoscalesccclassifier50.0wSr7eps0.03hminmaxavgthLhTh0.95nC2715SVM.txt".
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2715"+"SVM"+".txt";
		// A missing file makes FileReader throw inside the try, so the row becomes 0.0;0.0 and the
		// run goes on.
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2250"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAsalinaspcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"4800"+"SVM"+".txt";
		aa(name);
		
		// From here on, only dir and the per-file number change; the name pattern stays the same.
		dir = "1729881417710210";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"257"+"SVM"+".txt";
		aa(name);
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"513"+"SVM"+".txt";
		aa(name);
		
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"129"+"SVM"+".txt";
		aa(name);
		
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"856"+"SVM"+".txt";
		aa(name);
		
		name=path+dir+"\\";
		name+="AAsalinaspcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"55"+"SVM"+".txt";
		aa(name);
		
		dir = "08061020";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2055"+"SVM"+".txt";
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"3080"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"4281"+"SVM"+".txt";
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"8562"+"SVM"+".txt";
		aa(name);
		
		dir = "08046025";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"695"+"SVM"+".txt";
		aa(name);
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"240"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"3912"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2139"+"SVM"+".txt";
		aa(name);
		
		// The subfolder is nested with a backslash, while the file names keep the same "SVM"
		// suffix as the files in the parent folder.
		dir = "08046025\\RF";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"695"+"SVM"+".txt";
		aa(name);
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"240"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"3912"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2139"+"SVM"+".txt";
		aa(name);
		
		dir = "08082108";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"695"+"SVM"+".txt";
		aa(name);
		
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"3921"+"SVM"+".txt";
		aa(name);
		
		dir = "08101519";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"400"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"225"+"SVM"+".txt";
		aa(name);
		
		dir = "08271995";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1025"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"360"+"SVM"+".txt";
		aa(name);
		
		dir = "08304691";

		name=path+dir+"\\";
		// This folder's names use a different prefix for one dataset; the rest of the pattern is
		// unchanged.
		name+="AAindian_8pcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"400"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAindian_8pcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"800"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAindian_8pcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1200"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAindian_8pcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1600"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"450"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"900"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1350"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1800"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAsalinaspcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"800"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAsalinaspcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1600"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAsalinaspcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2400"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AAsalinaspcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"3200"+"SVM"+".txt";
		aa(name);
		

		dir = "ISPRS1-s2.0-S0924271618300303-main";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1021"+"SVM"+".txt";
		aa(name);

		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2042"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2138"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"4276"+"SVM"+".txt";
		aa(name);
		
		
		dir = "ISPRS1-s2.0-S0924271618300303-main\\RF";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"1021"+"SVM"+".txt";
		aa(name);

		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2042"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"2138"+"SVM"+".txt";
		aa(name);
		name=path+dir+"\\";
		name+="AApaviapcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"4276"+"SVM"+".txt";
		aa(name);
		
		

		dir = "ISPRS1-s2.0-S0924271617303416-main";
		
		name=path+dir+"\\";
		name+="AAindianpcagoscalesccclassifier"+pca+
				"wSr"+S+
				"eps"+eps+
				"hminmaxavgthLhTh0.95nC"+
				"304"+"SVM"+".txt";
		aa(name);
		
		
		// The output name joins the three settings with no separator, for example
		// "50.070.03AverageAccuracy.csv", and it sits in the base folder.
		BufferedWriter writef = new BufferedWriter(new FileWriter(
				path
					+pca
					+S 
					+eps+
					"AverageAccuracy.csv"));
		
		// Looping over the first list's size relies on both lists having the same length, which
		// each aa call keeps.
		for (int f=0;f<oaPTsestset.size();f++) {
			
			// The console line keeps the comma separator and dot decimals, because it is printed
			// before the replacements below.
			String line=oaPTsestset.get(f)+","+oaMTsestset1.get(f);
			System.out.println(line);
			// Commas must become semicolons before dots become commas. Example: "0.9512,0.9634"
			// becomes "0.9512;0.9634" and then "0,9512;0,9634"; in the reverse order, the decimal
			// commas would also turn into separators.
			line=line.replace(",", ";");
			line=line.replace(".", ",");
			writef.write(line+"\n");
			
		}
		// Closing flushes the buffered rows; until then, the file may be incomplete on disk.
		writef.close();
	}

}
