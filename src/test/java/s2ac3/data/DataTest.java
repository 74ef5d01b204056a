/*
 * Checks Data against small images written by TestImage: loading, saving and reading dumps back,
 * per-band scaling, PCA, the GO and GoL neighbourhood transforms, and band statistics. values
 * copies a pixel's band values into a float array for assertArrayEquals.
 */
package s2ac3.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import s2ac3.TestImage;

public class DataTest {

	private static float[] values(Data d, int row, int col) {
		List<Float> p = d.getPixel(row, col);
		float[] v = new float[p.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = p.get(i);
		return v;
	}

	@Test
	public void loadsSavesAndReadsBackTheTextFormat() throws Exception {
		// the pixel (2,2) is missing
		Data d = TestImage.load("dataLoad", 2, 2, "1,1,1.5,2,1\n1,2,3,4,2\n2,1,5,6,0\n");
		// pixelSize counts bands: two values per line after row and column.
		assertEquals(2, d.pixelSize());
		assertFalse(d.existPixel(1, 1));
		// Class 0 of pixel (1,0) is not listed among the labels.
		assertEquals("[1, 2]", d.labels().toString());
		// Saving and reloading must keep the header sizes, the values, the class "0" and the
		// absence of pixel (1,1).
		d.save("dataLoadCopy.txt");
		Data copy = new Data("dataLoadCopy.txt");
		assertEquals(2, copy.numRows());
		assertEquals(2, copy.numColums());
		assertArrayEquals(new float[] { 5, 6 }, values(copy, 1, 0), 0);
		assertEquals("0", copy.getPixel(1, 0).getY());
		assertFalse(copy.existPixel(1, 1));
	}

	@Test
	public void dumpReadsBackWithTheSameLabels() throws Exception {
		Data d = TestImage.load("dataDump", 2, 2, "1,1,1,1\n1,2,2,2\n2,1,3,3\n2,2,4,0\n");
		d.saveObj("dataDump.dmp");
		// saveObj writes a dump, and the constructor with true reads that dump instead of the text
		// format.
		Data dump = new Data("dataDump.dmp", true);
		assertEquals("[1, 2, 3]", dump.labels().toString());
		assertEquals("0", dump.getPixel(1, 1).getY());
		assertArrayEquals(new float[] { 3 }, values(dump, 1, 0), 0);
	}

	@Test
	public void scaleMapsEachBandOntoZeroOne() throws Exception {
		// Band 1 has 2, 5, 10, so 5 maps to (5-2)/8=0.375; band 2's 30 is its maximum and maps to
		// 1.
		Data d = TestImage.load("dataScale", 1, 3, "1,1,2,10,1\n1,2,5,30,1\n1,3,10,20,2\n");
		d.scale();
		assertArrayEquals(new float[] { 0.375f, 1 }, values(d, 0, 1), 1e-6f);
		// After scaling, each band's range is 1.
		assertArrayEquals(new float[] { 1, 1 }, d.range(), 1e-6f);
	}

	@Test
	public void pcaKeepsAGivenNumberOrAVarianceFraction() throws Exception {
		TestImage.write("dataPca", 6, 6);
		Data d = new Data("dataPca.txt");
		// pca(2) returns two components and cuts every pixel to two bands.
		assertEquals(2, d.pca(2).size());
		assertEquals(2, d.pixelSize());
		assertEquals(2, d.getPixel(5, 5).size());
		Data all = new Data("dataPca.txt");
		// Keeping a variance fraction of 1 keeps all four bands.
		all.pca(1f);
		assertEquals(4, all.pixelSize());
	}

	@Test
	public void goAndGolOnARow() throws Exception {
		// one band 1,2,6: mean 3, variance 14/3; every neighbour is at distance 1
		Data d = TestImage.load("dataGo", 1, 3, "1,1,1,1\n1,2,2,1\n1,3,6,2\n");
		d.go(1, new SpatialEuclideanDistance());
		float g = (float) (1 / Math.sqrt(14 / 3.0));
		// All three expected values are plus or minus one over the global standard deviation
		// sqrt(14/3).
		assertEquals(-g, d.getPixel(0, 0).get(0), 1e-5f);
		assertEquals(g, d.getPixel(0, 1).get(0), 1e-5f);
		assertEquals(-g, d.getPixel(0, 2).get(0), 1e-5f);
		// the local variant takes mean and variance from the window only
		Data l = TestImage.load("dataGol", 1, 3, "1,1,1,1\n1,2,2,1\n1,3,6,2\n");
		l.gol(1, new SpatialEuclideanDistance());
		// At the row ends the window holds only two pixels, so the local statistics give ±1. The
		// middle pixel's window is the whole row, so it matches GO's value.
		assertEquals(1, l.getPixel(0, 0).get(0), 1e-5f);
		assertEquals(g, l.getPixel(0, 1).get(0), 1e-5f);
		assertEquals(-1, l.getPixel(0, 2).get(0), 1e-5f);
	}

	@Test
	public void stDevAndRangePerBand() throws Exception {
		Data d = TestImage.load("dataStDev", 1, 2, "1,1,1,5,1\n1,2,3,5,1\n");
		// Band 1 holds 1 and 3, giving standard deviation 1 and range 2; the constant band 2 gives
		// 0 for both. The pixel values must stay unchanged.
		assertArrayEquals(new float[] { 1, 0 }, d.stDev(), 1e-6f);
		assertArrayEquals(new float[] { 2, 0 }, d.range(), 1e-6f);
		assertEquals("[1.0, 5.0]", Arrays.toString(values(d, 0, 0)));
	}
}
