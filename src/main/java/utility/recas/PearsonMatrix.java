/*
 * Loads a comma-separated table of n rows by m numeric columns, then writes the m-by-m Pearson
 * correlation matrix between columns, one comma-separated line per column. Sums of squares and
 * pairwise cross-product sums are accumulated over all rows, and each coefficient uses (Σxy −
 * n·x̄·ȳ) / (√(Σx² − n·x̄²)·√(Σy² − n·ȳ²)).
 */
package utility.recas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class PearsonMatrix {

	public static void main(String[] args) throws IOException {
		String filename = "D:\\hardisk\\Documenti\\Papers\\Coauthor\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\recas\\classification maps\\";
		BufferedReader bf = new BufferedReader(new FileReader(new File(filename + "paviaPCA50.0.txt")));
		int n = 207400;
		int m = 50;
		double[][] d = new double[n][m];
		String line = bf.readLine();
		line = bf.readLine();		
		// The first two lines are skipped, so parsing starts with the third.
		line = bf.readLine();
		int row = 0;
		while (line != null) {
			String[] s = line.split(",");
			// Fields 0 and 1 and the last field are skipped, so field i lands in column i−2; a
			// line of 53 fields fills columns 0 to 49.
			for (int i = 2; i < s.length - 1; ++i) {
				d[row][i - 2] = new Double(s[i]);
			}
			line = bf.readLine();
			++row;
		}
		bf.close();
		System.out.println("data loaded!");
		double[] xavg = new double[m];
		double[] sumx = new double[m];
		double[] sumx2 = new double[m];
		double[][] sumxy = new double[m][m];
		for (int i = 0; i < n; ++i)
			for (int j = 0; j < m; ++j) {
				xavg[j] += d[i][j];
				sumx[j] += d[i][j];
				sumx2[j] += Math.pow(d[i][j], 2);
			}
		for (int j = 0; j < m; ++j)
			xavg[j] /= n;

		// Both halves and the diagonal are filled, costing m·m·n multiply-adds.
		for (int x = 0; x < m; ++x)
			for (int y = 0; y < m; ++y) {
				for (int i = 0; i < n; ++i) {
					sumxy[x][y] += d[i][x] * d[i][y];
				}
			}
		double p[][] = new double[m][m];
		for (int x = 0; x < m; ++x)
			for (int y = 0; y < m; ++y) {
				p[x][y] = (sumxy[x][y] - n * xavg[x] * xavg[y])
						/ (Math.sqrt(sumx2[x] - n * Math.pow(xavg[x], 2)) * Math.sqrt(sumx2[y] - n * Math.pow(xavg[y], 2)));
			}
		
		BufferedWriter bw=new BufferedWriter(new FileWriter(filename + "PearsonPCA.txt"));
		for(int x=0;x<m;++x){
			bw.write(p[x][0]+"");
			for(int y=1;y<m;++y)
				bw.write(","+p[x][y]);
			bw.write("\n");
		}
		bw.close();
	}

}
