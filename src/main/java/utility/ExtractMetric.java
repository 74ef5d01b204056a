/*
 * Collects clustering and classification scores from text result files into a semicolon-separated
 * CSV, one row per combination of the parameter values held in the local arrays. For each
 * heuristic it opens one output file, writes a header row, then fills two labelled sections whose
 * input files differ only in the order of the "pca" and "go" parts of the name. Each input file
 * name is built from the parameter values. The reader scans forward to fixed marker lines and
 * reads a set number of "label: value" lines after each, so the files must follow that layout
 * exactly. Decimal points in each row become commas before it is written.
 */
package utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ExtractMetric {
	 
	public static void main(String[] args) throws IOException {
		
		// No separator follows the last folder, so its final segment becomes the start of each
		// input file name rather than a directory.
		String dir = "D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\embeddings\\stdevavg - go\\AAprova";
		String[] pca = {"0.99"};
		String[] w = {"S"};
		String[] radius = {"5"};
		// Each entry, crossed with the five cluster counts below, yields one CSV row per section:
		// 1×1×1×2×5 gives ten rows in each of the two sections.
		String[] eps = {"0.1", "0.0"};
		// The single heuristic string names the output file, fills the h column and forms part of
		// each input file name.
		String[] heuristics = {"stdevavgth" + "Lh" + "Th" + "0.95"};

		String[] nc = {"103", "205", "308", "410", "513"};
		
		for (String h: heuristics) {
			// Written in the working directory; an existing file of that name is overwritten.
			BufferedWriter bw = new BufferedWriter(new FileWriter(h + ".csv"));

			// Thirty-two columns: six parameters, two groups of seven clustering scores and four
			// groups of three accuracy scores, matching the values appended to each row below.
			String beginning = "pca;w;r;eps;h;nc;"
					+ "ncluster;nnosignleton;purity;Rand;Precision;Recall;F;"
					+ "ncluster;nnosignleton;purity;Rand;Precision;Recall;F;"					
					+ "oa;aa;k;"
					+ "oa;aa;k;"
					+ "oa;aa;k;"
					+ "oa;aa;k;";

			System.out.println(beginning);bw.write(beginning + "\n");
			// A label line marks the start of the section whose file names put "pca" before "go".
			System.out.println("pca-go-scale");bw.write("pca-go-scale\n");
			for (String pcaV : pca) {
				for (String wV : w) {
					for (String rV : radius) {
						for (String epsV : eps) {
							for (String c : nc) {
									// try the alternative result file names in turn
									String file = dir + "pcaExists" + "go" 
											+ "Exists" + "scaleExists" + "scc" + "delete" 
											+ pcaV + "w" + wV + "r" + rV + "eps"
											+ epsV + "h" + h + "nC" + c + ".txt";
									// Stays null until one of the candidate names opens; the fifth
									// and last candidate has no catch, so if none exists the
									// FileNotFoundException ends the whole run.
									BufferedReader bf = null;
									try {
										bf = new BufferedReader(new FileReader(new File(file)));
									}  catch (IOException e) {
										// Second candidate: the same name with "classifier" in
										// place of "delete".
										file = dir + "pcaExists" + "go" 
												+ "Exists" + "scaleExists" + "scc" + "classifier" 
												+ pcaV + "w" + wV + "r" + rV + "eps"
												+ epsV + "h" + h + "nC" + c + ".txt";
										try {
											bf = new BufferedReader(new FileReader(new File(file)));
										}  catch (IOException ee) {
											try {
											// Third candidate drops every "Exists" part.
											file = dir + "pca" + "go" + "scale"
													+ "scc" + "classifier" 
													+ pcaV + "w" + wV + "r" + rV + "eps"
													+ epsV + "h" + h + "nC" + c + ".txt";
												bf = new BufferedReader(new FileReader(new File(file)));
											}  catch (IOException eee) {
												try {
												// Fourth candidate keeps "Exists" after "pca" and
												// "go" but drops "scale".
												file = dir + "pca" 
														+ "Exists"  + "go" 
														+ "Exists"  + "scc" + "classifier" 
														+ pcaV + "w" + wV + "r" + rV + "eps"
														+ epsV + "h" + h + "nC" + c + ".txt";
													bf = new BufferedReader(new FileReader(new File(file)));
												}  catch (IOException eeee) {
													// Last candidate drops both "Exists" and "scale".
													file = dir + "pca" 
															+ "go" 
															+ "scc" + "classifier" 
															+ pcaV + "w" + wV + "r" + rV + "eps"
															+ epsV + "h" + h + "nC" + c + ".txt";
													bf = new BufferedReader(new FileReader(new File(file)));
												}
											}
										}									
									}
									String line = bf.readLine();
									// Skips to the first line holding the marker; if the file has
									// none, readLine returns null at end of file and the next
									// indexOf throws, ending the run.
									while(line.indexOf("Number of clusters:") == -1) {line = bf.readLine();}
									// Only the text after the first colon is kept, untrimmed, so a
									// line "Number of clusters: 12" contributes " 12".
									String out = pcaV + ";" + wV + ";" + rV + ";" + epsV + ";" + h + ";" + c + ";"
											+ line.split(":")[1];
									// Six more lines (next = 0..5) complete the first block of
									// seven clustering values; each must contain a colon or
									// split(":")[1] throws.
									for(int next = 0; next <= 5; next++) {
										line = bf.readLine();
										out +=";" + line.split(":")[1];
									}

									// One line between the two clustering blocks is read and
									// discarded.
									line = bf.readLine();
									// Seven lines (next = 0..6) fill the second block of seven
									// clustering values.
									for(int next = 0; next <= 6; next++) {
										line = bf.readLine();
										out +=";" + line.split(":")[1];
									}

									line = bf.readLine();
									// Each of the four accuracy blocks begins at the next line
									// containing "accuracy:" and is followed directly by the
									// average-accuracy and kappa lines.
									while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
									// The accuracy line carries its value after a second colon:
									// "a:b: 0.91" splits into three fields, and index 2 is "
									// 0.91", which Float trims and parses.
									float oa = new Float(line.split(":")[2]);
									line = bf.readLine();
									float aa = new Float(line.split(":")[1]);
									line = bf.readLine();
									float kappa = new Float(line.split(":")[1]);
									// Floats are appended with Java's default formatting, so a
									// value read as "0.910" appears as 0.91.
									out+= ";" + oa + ";" + aa + ";" + kappa;

									line = bf.readLine();
									while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
									oa = new Float(line.split(":")[2]);
									line = bf.readLine();
									aa = new Float(line.split(":")[1]);
									line = bf.readLine();
									kappa = new Float(line.split(":")[1]);
									out+= ";" + oa + ";" + aa + ";" + kappa;

									line = bf.readLine();
									while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
									oa = new Float(line.split(":")[2]);
									line = bf.readLine();
									aa = new Float(line.split(":")[1]);
									line = bf.readLine();
									kappa = new Float(line.split(":")[1]);
									out+= ";" + oa + ";" + aa + ";" + kappa;

									line = bf.readLine();
									while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
									oa = new Float(line.split(":")[2]);
									line = bf.readLine();
									aa = new Float(line.split(":")[1]);
									line = bf.readLine();
									kappa = new Float(line.split(":")[1]);
									out+= ";" + oa + ";" + aa + ";" + kappa;

									// Every dot becomes a comma, including those in the parameter
									// columns: "0.99" is written as "0,99".
									System.out.println(out.replace(".", ","));
									bw.write(out.replace(".", ",") + "\n");

									// Reached only after a successful parse; the next iteration
									// opens a new reader.
									bf.close();
								}
						}
					}
				}
			}
			// Second section: the same parameters and parsing, with file names that put "go"
			// before "pca".
			System.out.println("go-pca-scale");bw.write("go-pca-scale\n");
			for (String pcaV : pca) {
				for (String wV : w) {
					for (String rV : radius) {
						for (String epsV : eps) {
							for (String c : nc) {
								// try the alternative result file names in turn
								String file = dir + "goExists" + "pca" 
										+ "Exists" + "scaleExists" + "scc" + "delete" 
										+ pcaV + "w" + wV + "r" + rV + "eps"
										+ epsV + "h" + h + "nC" + c + ".txt";
								BufferedReader bf = null;
								try {
									bf = new BufferedReader(new FileReader(new File(file)));
								}  catch (IOException e) {
									file = dir + "goExists" + "pca" 
											+ "Exists" + "scaleExists" + "scc" + "classifier" 
											+ pcaV + "w" + wV + "r" + rV + "eps"
											+ epsV + "h" + h + "nC" + c + ".txt";
									try {
										bf = new BufferedReader(new FileReader(new File(file)));
									}  catch (IOException ee) {
										try {
										file = dir + "go" + "pca" + "scale"
												+ "scc" + "classifier" 
												+ pcaV + "w" + wV + "r" + rV + "eps"
												+ epsV + "h" + h + "nC" + c + ".txt";
											bf = new BufferedReader(new FileReader(new File(file)));
										}  catch (IOException eee) {
											try {
											file = dir + "go" 
													+ "Exists"  + "pca" 
													+ "Exists"  + "scc" + "classifier" 
													+ pcaV + "w" + wV + "r" + rV + "eps"
													+ epsV + "h" + h + "nC" + c + ".txt";
												bf = new BufferedReader(new FileReader(new File(file)));
											}  catch (IOException eeee) {
												file = dir + "go" 
														+ "pca" 
														+ "scc" + "classifier" 
														+ pcaV + "w" + wV + "r" + rV + "eps"
														+ epsV + "h" + h + "nC" + c + ".txt";
												bf = new BufferedReader(new FileReader(new File(file)));
											}
										}
									}									
								}
								// From here on the parsing matches the first section, so both
								// sections produce rows with the same thirty-two columns.
								String line = bf.readLine();
								while(line.indexOf("Number of clusters:") == -1) {line = bf.readLine();}
								String out = pcaV + ";" + wV + ";" + rV + ";" + epsV + ";" + h + ";" + c + ";"
										+ line.split(":")[1];
								for(int next = 0; next <= 5; next++) {
									line = bf.readLine();
									out +=";" + line.split(":")[1];
								}

								line = bf.readLine();
								for(int next = 0; next <= 6; next++) {
									line = bf.readLine();
									out +=";" + line.split(":")[1];
								}

								line = bf.readLine();
								while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
								float oa = new Float(line.split(":")[2]);
								line = bf.readLine();
								float aa = new Float(line.split(":")[1]);
								line = bf.readLine();
								float kappa = new Float(line.split(":")[1]);
								out+= ";" + oa + ";" + aa + ";" + kappa;

								line = bf.readLine();
								while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
								oa = new Float(line.split(":")[2]);
								line = bf.readLine();
								aa = new Float(line.split(":")[1]);
								line = bf.readLine();
								kappa = new Float(line.split(":")[1]);
								out+= ";" + oa + ";" + aa + ";" + kappa;

								line = bf.readLine();
								while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
								oa = new Float(line.split(":")[2]);
								line = bf.readLine();
								aa = new Float(line.split(":")[1]);
								line = bf.readLine();
								kappa = new Float(line.split(":")[1]);
								out+= ";" + oa + ";" + aa + ";" + kappa;

								line = bf.readLine();
								while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
								oa = new Float(line.split(":")[2]);
								line = bf.readLine();
								aa = new Float(line.split(":")[1]);
								line = bf.readLine();
								kappa = new Float(line.split(":")[1]);
								out+= ";" + oa + ";" + aa + ";" + kappa;

								System.out.println(out.replace(".", ","));
								bw.write(out.replace(".", ",") + "\n");

								bf.close();
							}
						}
					}
				}
			}
			// Flushes the buffered rows; nothing reaches the output file before this point unless
			// the buffer fills.
			bw.close();
		}
	}
}
