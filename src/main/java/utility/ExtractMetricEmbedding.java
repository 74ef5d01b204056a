/*
 * Builds a semicolon-separated CSV of clustering and accuracy scores from result files, one row
 * per combination of the parameter arrays. It uses the same line layout and parsing as the
 * two-section extractor, but with a single section and a single file name per row. Each input file
 * is located by concatenating the parameter values into its name, then scanned for the "Number of
 * clusters:" and "accuracy:" markers. Each file becomes one row whose dots are replaced by commas.
 */
package utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ExtractMetricEmbedding {
	 
	public static void main(String[] args) throws IOException {
		
		// Concatenated directly with "scaleExists", so the last folder segment becomes the prefix
		// of each input file name.
		String dir = "D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\embeddings\\minmaxavg\\AAembeddings";
		String[] pca = {"0.99"};
		String[] w = {"S"};
		String[] radius = {"1"};
		String[] eps = {"0.1", "0.0"};
		String[] heuristics = { "minmaxavg" + "th" + "Lh" + "Th" + "0.95"};
		String[] nc = {"103", "205", "308", "410", "513"};
		
		for (String h: heuristics) {
			// The "Emb" suffix keeps this output apart from the plain h + ".csv" name; an existing
			// file is overwritten.
			BufferedWriter bw = new BufferedWriter(new FileWriter(h + "Emb" + ".csv"));

			String beginning = "pca;w;r;eps;h;nc;"
					+ "ncluster;nnosignleton;purity;Rand;Precision;Recall;F;"
					+ "ncluster;nnosignleton;purity;Rand;Precision;Recall;F;"					
					+ "oa;aa;k;"
					+ "oa;aa;k;"
					+ "oa;aa;k;"
					+ "oa;aa;k;";

			System.out.println(beginning);
			bw.write(beginning + "\n");

					
			for (String pcaV : pca) {
				for (String wV : w) {
					for (String rV : radius) {
						for (String epsV : eps) {
							for (String c : nc) {
								// Only this one name is tried: if it is missing, the FileReader's
								// FileNotFoundException ends the run.
								String file = dir + "scaleExists" + "scc" + "classifier"
										+ pcaV + "w" + wV + "r" + rV + "eps"
										+ epsV + "h" + h + "nC" + c + ".txt";
								BufferedReader bf = null;
								bf = new BufferedReader(new FileReader(new File(file)));							
								String line = bf.readLine();
								// The file must contain the marker; otherwise readLine returns
								// null at end of file and indexOf throws.
								while(line.indexOf("Number of clusters:") == -1) {line = bf.readLine();}
								String out = pcaV + ";" + wV + ";" + rV + ";" + epsV + ";" + h + ";" + c + ";"
										+ line.split(":")[1];
								for(int next = 0; next <= 5; next++) {
									line = bf.readLine();
									out +=";" + line.split(":")[1];
								}

								// The line between the two seven-value clustering blocks is
								// discarded.
								line = bf.readLine();
								for(int next = 0; next <= 6; next++) {
									line = bf.readLine();
									out +=";" + line.split(":")[1];
								}

								line = bf.readLine();
								while(line.indexOf("accuracy:") == -1) {line = bf.readLine();}
								// Index 2 takes the text after the second colon of the accuracy
								// line; average accuracy and kappa follow on the next two lines,
								// each after a single colon.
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

								// Dots become commas in every column, so eps "0.1" is written as
								// "0,1".
								System.out.println(out.replace(".", ","));
								bw.write(out.replace(".", ",") + "\n");

								bf.close();
							}
						}
					}
				}
			}
			
			bw.close();
		}
	}
}
