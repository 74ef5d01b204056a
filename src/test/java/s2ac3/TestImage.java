package s2ac3;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import s2ac3.data.Data;

/**
 * Writes small images in the Data text format into the working directory for the tests.
 */
public class TestImage {

	/**
	 * A rows x cols image with 4 bands: class 1 on the left half, 2 top right, 3 bottom right,
	 * each with its own band means and a small deterministic ripple; pixels with (row+col)%7==0
	 * are unlabelled (class 0).
	 */
	public static void write(String name, int rows, int cols) throws IOException {
		// Band means of classes 1, 2 and 3, one row per class.
		float[][] means = { { 20, 35, 50, 40 }, { 60, 45, 25, 70 }, { 35, 80, 65, 20 } };
		StringBuilder s = new StringBuilder();
		for (int r = 1; r <= rows; r++)
			for (int c = 1; c <= cols; c++) {
				// The class: with 12 columns, columns 1 to 6 are class 1, and the right half
				// splits after row 6 into classes 2 and 3.
				int y = c <= cols / 2 ? 1 : (r <= rows / 2 ? 2 : 3);
				s.append(r).append(",").append(c);
				for (int b = 0; b < 4; b++)
					s.append(",").append(means[y - 1][b] + ((r * 3 + c * 5 + b) % 7) * 0.5f);
				// The class column is 0 where (r+c)%7==0, e.g. at (3,4).
				s.append(",").append((r + c) % 7 == 0 ? 0 : y).append("\n");
			}
		write(name, rows, cols, s.toString());
	}

	/**
	 * Writes the header and the given pixel lines ("row,col,x1,...,xm,class", 1-based) to
	 * name.txt.
	 */
	public static void write(String name, int rows, int cols, String pixels) throws IOException {
		FileWriter w = new FileWriter(name + ".txt");
		// The caller's pixel text is written unchanged, so it must end each line with "\n" itself.
		w.write("rows:" + rows + "\ncolumns:" + cols + "\n" + pixels);
		w.close();
	}

	/** Writes the image as name.txt and loads it. */
	public static Data load(String name, int rows, int cols, String pixels) throws Exception {
		write(name, rows, cols, pixels);
		return new Data(name + ".txt");
	}

	public static String read(String file) throws IOException {
		// Decodes with the platform default charset.
		return new String(Files.readAllBytes(Paths.get(file)));
	}
}
