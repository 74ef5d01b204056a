package s2ac3.data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import s2ac3.classification.Classifier;
import s2ac3.clustering.AbstractCluster;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * This class is used to represent the data as a matrix of pixels. It has
 * methods to compute functions of the data as well as loading and storing the
 * data to a txt file.
 */
public class Data {

	/**
	 * An iterator for a square neighbourhood of pixels.
	 */
	private class NeighbourhoodIterator implements Iterator<Pixel> {
		private int row;
		private int col;

		private int i;
		private int j;

		int maxI;
		int maxJ;
		int minI;
		int minJ;

		NeighbourhoodIterator(int row, int col, int radius) {
			this.row = row;
			this.col = col;

			// Clamp the square window to the grid so that cells on the border get a smaller
			// neighbourhood instead of indexing outside d.
			i = row - radius;
			if (i < 0) {
				i = 0;
			}
			minI = i;
			maxI = row + radius;
			if (maxI > (rows - 1)) {
				maxI = rows - 1;
			}

			j = col - radius;
			if (j < 0) {
				j = 0;
			}
			minJ = j;
			maxJ = col + radius;
			if (maxJ > (columns - 1)) {
				maxJ = columns - 1;
			}

		}

		@Override
		public boolean hasNext() {
			// The walk is exhausted once the row passes maxI; j only ever runs from minJ to maxJ.
			// If the centre lies outside the grid so that a clamped minimum exceeds its maximum,
			// hasNext is false from the start.
			if ((i > maxI) || (j > maxJ)) {
				return false;
			}

			return true;
		}

		/**
		 * Calculate next values for i,j
		 */
		private void advance() {
			// Row-major order: at the end of a row, go back to the first column and step to the
			// next row.
			if (j == maxJ) {
				j = minJ;
				i++;
			} else {
				j++;
			}
		}

		@Override
		public Pixel next() {
			// May return null for an empty cell, so callers must handle null neighbours.
			Pixel p = d[i][j];

			advance();
			return p;
		}

	}

	/**
	 * Pixel class, represents a set of independent variables x = <x_1,...,x_m>
	 * where m is the dimensionality, and belongs to a class y. Indexing starts
	 * at 0
	 */
	public class Pixel extends LinkedList<Float> implements Comparable<Pixel> {

		private String y;
		private String predictedY = null;
		final static public String unknownY = "0";

		/**
		 * Row and column coordinates of the pixel
		 */
		private int row;
		private int column;
		private boolean isTraining=false;
		private AbstractCluster c;
		private AbstractCluster mergedC = null;
		private AbstractCluster lastVisitedCluster;
		private Integer pixelId;

		/**
		 * Constructor with a unique ID to differentiate pixels.
		 * 
		 * @param row
		 * @param column
		 */
		Pixel(int row, int column) {
			this.row = row;
			this.column = column;
			// Ids come from a static counter shared by every Data instance, so they stay unique
			// across datasets loaded in the same process.
			pixelId = pixelIdGen++;
		}

		/**
		 * Constructor with a given ID (known before creation)
		 * 
		 * @param row
		 * @param column
		 * @param pixelId
		 */
		Pixel(int row, int column, int pixelId) {
			// Used when the pixel is rebuilt after a transformation and must keep its identity.
			this.row = row;
			this.column = column;
			this.pixelId = pixelId;
		}

		@Override
		public boolean add(Float v) {
			final int size = size();
			// Updates the running per-attribute min, max and sum for the whole dataset. The list
			// position of the new value (its current size) selects the attribute, so values must
			// be added in attribute order and a pixel must never hold more than pixelSize values,
			// or min.get(size) goes past the end of the list.
			if (v < min.get(size)) {
				min.set(size, v);
			}
			if (v > max.get(size)) {
				max.set(size, v);
			}
			sum.set(size, sum.get(size) + v);

			return super.add(v);
		}

		/**
		 * Set the class value for this pixel
		 * 
		 * @param value
		 */
		void setClassValue(String value) {
			y = value;
		}

		/**
		 * Return true if the pixel has been added to a cluster.
		 * 
		 * @return
		 */
		public boolean isClustered() {
			if (c != null) {
				return true;
			} else {
				return false;
			}
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * Get the actual class value
		 * 
		 * @return
		 */
		public String getY() {
			return y;
		}

		/**
		 * Get the predicted class value
		 * 
		 * @return
		 */
		public String getPredictedY() {
			return predictedY;
		}
		
		public boolean getIsTraining() {
			return isTraining;
		}

		public AbstractCluster getCluster() {
			return c;
		}

		/**
		 * Set the cluster
		 * 
		 * @param c
		 */
		public void setCluster(AbstractCluster c) {
			this.c = c;
		}

		public AbstractCluster getMergedCluster() {
			return mergedC;
		}

		public void setMergedCluster(AbstractCluster mergedC) {
			this.mergedC = mergedC;
		}

		/**
		 * Set when visiting a cluster, to avoid going backwards.
		 * 
		 * @param c
		 */
		public void setClusterVisit(AbstractCluster c) {
			lastVisitedCluster = c;
		}

		/**
		 * Get the last visited cluster.
		 * 
		 * @return
		 */
		public AbstractCluster getLastVisitedCluster() {
			return lastVisitedCluster;
		}

		public String toString() {
			try {
				// Concatenating a null reference prints "null" rather than throwing, so the
				// catch branch is not reached by a missing predictedY.
				return (row + 1) + "," + (column + 1) + "," + y + "," + predictedY + "\n";
			} catch (NullPointerException e) {
				return (row + 1) + "," + (column + 1) + "," + y;
			}
		}

		/**
		 * Cluster membership to string
		 * 
		 * @return
		 */
		public String toClusterString() {
			try {
				// c.getId() throws NullPointerException while the pixel is unclustered, and the
				// fallback then writes the line without a cluster column.
				return (row + 1) + "," + (column + 1) + "," + y + "," + c.getId();
			} catch (NullPointerException e) {
				return (row + 1) + "," + (column + 1) + "," + y;
			}
		}

		/**
		 * Class membership to string
		 * 
		 * @return
		 */
		public String toClassString() {
			try {
				return (row + 1) + "," + (column + 1) + "," + y + "," + predictedY + "\n";
			} catch (NullPointerException e) {
				// Mirrors y as the prediction; reached only if the first return throws.
				return (row + 1) + "," + (column + 1) + "," + y + "," + y + "\n";
			}
		}

		@Override
		public boolean equals(Object arg) {
			// Identity is the pixel id alone, not the coordinates or values. The copy made by pca
			// keeps the old id, so it stays equal to the pixel it replaces in sets and maps.
			return pixelId.equals(((Pixel) arg).pixelId);
		}

		@Override
		public int hashCode() {
			return pixelId.hashCode();
		}

		/**
		 * Compute distance based on row and column coordinates.
		 * 
		 * @param argrow
		 * @param argcolumn
		 * @return
		 */
		public float distance(final int argrow, final int argcolumn) {
			float d = 0;
			// Euclidean distance
			d = (float) Math.sqrt(Math.pow(row - argrow, 2)
					+ Math.pow(column - argcolumn, 2));

			return d;
		}

		/**
		 * Scale this pixel according to the maximum and minimum values in the
		 * domain.
		 */
		void scale() {
			// Reads the dataset-wide min and max lists, so updateDomain must have run (or loading
			// must have filled them) before scaling. Data.scale calls updateDomain afterwards
			// because the old ranges no longer describe the scaled values.
			int i = 0;
			Iterator<Float> minIt = min.iterator();
			Iterator<Float> maxIt = max.iterator();
			for (final Float v : this) {
				final Float minV = minIt.next();
				final Float maxV = maxIt.next();
				// Min-max scaling maps each attribute to [0,1]; for example v=5, min=2, max=10
				// gives 3/8 = 0.375. If an attribute is constant (max equals min) the division is
				// 0/0 and yields NaN.
				final float value = (v - minV) / (maxV - minV);
				set(i, value);
				i++;
			}

		}

		/**
		 * Compute GO(x) values, i.e. Getis and Ord metric
		 * 
		 * @param sumLamdaXList
		 * @param bigLamda
		 * @param sumLamda2
		 * @param avgXList
		 * @param S2List
		 * @param numOfPixels
		 * @return
		 */
		List<Float> go(float[] sumLamdaXList, float bigLamda, float sumLamda2,
				LinkedList<Float> avgXList, LinkedList<Float> S2List,
				int numOfPixels) {
			LinkedList<Float> goX = new LinkedList<Float>();
			float sumLamdaX;
			float S2;
			float avgX;

			Iterator<Float> itS2 = S2List.iterator();
			Iterator<Float> itavgX = avgXList.iterator();
			// The three inputs are walked in step, so S2List and avgXList must hold at least as
			// many entries as sumLamdaXList (pixelSize).
			for (float v : sumLamdaXList) {
				sumLamdaX = v;
				S2 = itS2.next();
				avgX = itavgX.next();
				// Getis-Ord numerator: weighted sum of the neighbours minus the mean times the
				// total weight. For example, sumLamdaX=6, avgX=2, bigLamda=2.5 gives 6 - 5 = 1.
				final float num = sumLamdaX - avgX * bigLamda;
				// Denominator squared is S2/(n-1) times (n*sum of squared weights - total weight
				// squared). With n=1 it divides by zero, and with no neighbours both weight sums
				// are 0, so num/den becomes 0/0 (NaN).
				float den = (S2 / (numOfPixels - 1))
						* ((numOfPixels * sumLamda2) - (float) Math.pow(
								bigLamda, 2));
				den = (float) Math.sqrt(den);
				goX.add(num / den);
			}

			return goX;
		}

		/**
		 * Replace the current x values with the values given by the List.
		 * 
		 * @param xValues
		 */
		void replace(List<Float> xValues) {
			clear();
			addAll(xValues);
		}

		@Override
		public int compareTo(Pixel arg0) {
			return new Integer(pixelId).compareTo(arg0.pixelId);
		}

		Instance toInstance(Instances data) {
			// One slot per attribute plus a final slot for the class value; data must declare the
			// class attribute with y among its values.
			Instance i = new Instance(size() + 1);
			i.setDataset(data);
			int index = 0;
			for (Float f : this) {
				i.setValue(index++, f);
			}
			i.setValue(index, y);
			return i;
		}
		
		void classify(Classifier c) throws Exception{
			FastVector featureVector = new FastVector();

			// Builds a one-row dataset with the same header as toInstances(Set), so the classifier
			// sees numeric attributes a0..a(n-1) followed by the nominal class over yLabels.
			for(int i = 0; i < pixelSize; i++){
				featureVector.addElement(new Attribute("a"+i, i));
			}

			FastVector attributeValues = new FastVector();
			for(String y:yLabels){
				attributeValues.addElement(y);
			}
			featureVector.addElement(new Attribute("class", attributeValues, pixelSize));

			Instances data= new Instances("data", featureVector, 1);
			data.setClassIndex(featureVector.size()-1);	
			
			//classify just if it is a valid pixel and it is not for training
			if(!this.isTraining){
				predictedY = c.classify(this.toInstance(data));
			}else{
				predictedY = y;
			}
		}

	}

	/**
	 * 2D matrix representing a dataset.
	 */
	private Pixel[][] d;

	/**
	 * 1D matrices to store the maximum, minimum and sum values for each
	 * attribute appearing in a pixel.
	 */
	private LinkedList<Float> max;
	private LinkedList<Float> min;
	private LinkedList<Float> sum;
	
	private int numOfPixels = 0;

	/**
	 * Number of rows and columns, together with the number of attributes per
	 * pixel.
	 */
	private int rows;
	private int columns;
	private int pixelSize;
	
	/**
	 * property to generate integer identifiers of pixels
	 */
	private static int pixelIdGen = 1;
	
	/**
	 * Class labels
	 */
	private TreeSet<String> yLabels = new TreeSet<String>();

	/**
	 * Public constructor that will read the data from a text file.
	 * 
	 * @param file
	 * @throws IOException
	 * @throws Exception
	 */
	public Data(final String file) throws IOException, Exception {
		// Text format: "rows:N" and "columns:M" lines, then one line per pixel
		// "row,col,x1,...,xm,class" with 1-based coordinates. The attribute count is taken from
		// the first pixel line, and every later line must have the same count.
		FileReader r = new FileReader(new File(file));
		BufferedReader bf = new BufferedReader(r);

		try {
			// read number of rows and columns
			String line = bf.readLine();
			String[] s = line.split(":");
			rows = new Integer(s[1]);
			line = bf.readLine();
			s = line.split(":");
			columns = new Integer(s[1]);

			// resize the matrix
			d = new Pixel[rows][columns];

			// read first line, to get pixel size
			line = bf.readLine();
			s = line.split(",");
			// 2 for the coordinates, and 1 for the class
			pixelSize = s.length - 3;

			initializeDomain();

			int row;
			int column;
			Pixel p;
			int j;

			while (line != null) {
				s = line.split(",");

				// actual pixels start at 1
				row = new Float(s[0]).intValue() - 1;
				column = new Float(s[1]).intValue() - 1;

				p = new Pixel(row, column);
				for (j = 2; j < (s.length-1); j++) {
					p.add(new Float(s[j]));
				}
			
				p.setClassValue(s[s.length-1]);
				// Class "0" marks an unknown label; it is stored on the pixel but kept out of the
				// label set.
				if(!s[s.length-1].equals(Pixel.unknownY)){
					yLabels.add(s[s.length-1]);
				}

				// A repeated coordinate overwrites the earlier pixel but is still counted in
				// numOfPixels.
				d[row][column] = p;
				numOfPixels++;

				line = bf.readLine();
			}
		} finally {
			bf.close();
		}

	}

	/**
	 * Public constructor that will read the data from a binary file.
	 * 
	 * @param file
	 * @throws IOException
	 * @throws Exception
	 */
	public Data(final String file, boolean obj) throws IOException, Exception {
		// Binary format written by saveObj: the rows and columns as strings, then one string per
		// pixel in the text layout. The end of the stream is detected through EOFException.
		ObjectInputStream bf = new ObjectInputStream(new FileInputStream(file));
		
		try {
			// read number of rows and columns
			String line = (String)bf.readObject();
			rows = new Integer(line);
			line = (String)bf.readObject();
			columns = new Integer(line);

			// resize the matrix
			d = new Pixel[rows][columns];

			// read first line, to get pixel size
			line = (String)bf.readObject();
			String[] s = line.split(",");
			// 2 for the coordinates, and 1 for the class
			pixelSize = s.length - 3;

			initializeDomain();

			int row;
			int column;
			Pixel p;
			int j;
		
			try {
				// The loop ends only through the EOFException thrown by readObject at the end of the
				// stream.
				while (true) {
					s = line.split(",");

					// actual pixels start at 1
					row = new Float(s[0]).intValue() - 1;
					column = new Float(s[1]).intValue() - 1;

					p = new Pixel(row, column);
					for (j = 2; j < (s.length-1); j++) {
						p.add(new Float(s[j]));
					}
				
					p.setClassValue(s[s.length-1]);
					if(!s[s.length-1].equals(Pixel.unknownY)){
						yLabels.add(s[s.length-1]);
					}

					d[row][column] = p;
					numOfPixels++;

					line = (String)bf.readObject();
				}
			}catch(EOFException e){
				// end of the stream reached
			}
		} finally {
			bf.close();
		}

	}
	/**
	 * Initialize lists for maximum, minimum and sum values per attribute.
	 */
	private void initializeDomain() {
		max = new LinkedList<Float>();
		min = new LinkedList<Float>();
		sum = new LinkedList<Float>();
		// Start values that any real value replaces: min starts at Float.MAX_VALUE, and max starts
		// at negative infinity.
		for (int i = 0; i < pixelSize; i++) {
			max.add(Float.NEGATIVE_INFINITY);
			min.add(Float.MAX_VALUE);
			sum.add(new Float(0));
		}
	}

	/**
	 * Update maximum,minimum and average values for domain.
	 */
	private void updateDomain() {
		// Recomputes the domain from scratch after a transformation has replaced pixel values.
		// Empty cells throw NullPointerException in the for-each and are skipped.
		initializeDomain();

		int k;

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {

					k = 0;
					for (Float v : d[i][j]) {
						if (v < min.get(k)) {
							min.set(k, v);
						}
						if (v > max.get(k)) {
							max.set(k, v);
						}
						sum.set(k, sum.get(k) + v);
						k++;
					}
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

	}

	/**
	 * Min-max scaling to all the pixels
	 */
	public void scale() {
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					d[i][j].scale();
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}
		updateDomain();
	}

	/**
	 * Perform PCA transformation
	 */
	public List<Float> pca(float variance) throws Exception {
		Instances instances = toInstances();
		PCATransformer pca = null;
		// A value above 1 is read as a number of components to keep; a value of 1 or less is read
		// as a fraction of variance.
		if (variance > 1) {
			pca = new PCATransformer((int) variance);
		} else {
			pca = new PCATransformer(variance);
		}
		instances = pca.pca(instances);
		pixelSize = instances.numAttributes();
		System.out.println("Reduced to " + pixelSize + " attributes");

		// The min, max and sum lists are rebuilt at the new pixelSize and are then filled through
		// Pixel.add as the new pixels are built.
		initializeDomain();
		
		// Transformed instances come back in the same row-major order in which toInstances added
		// the non-empty pixels, so a running index matches each instance to its cell.
		int itInstance = 0;
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				String y = null;
				try{
					y = d[i][j].getY();
				}catch (final NullPointerException e) {
					// we hit an empty pixel
					continue;
				}
				
				// A new pixel is built instead of reusing the old one, because add() indexes the
				// domain lists by position and the attribute count has changed. The old id is
				// kept.
				Pixel p = new Pixel(i,j,d[i][j].pixelId);
				p.setClassValue(y);
				Instance pcaInstance = instances.instance(itInstance++); 
				for (int k = 0; k < pcaInstance.numAttributes(); k++) {
					p.add((float) pcaInstance.value(k));
				}	
				
				d[i][j] = p;
			}
		}
		
		return pca.rankValues();
	}

	/**
	 * Convert a set of pixels into an Instances object.
	 * 
	 * @return
	 */
	private Instances toInstances() {
		FastVector attributes = new FastVector();
		Attribute currentAttribute;
		for (int i = 0; i < pixelSize; i++) {
			currentAttribute = new Attribute("A" + i, i);
			attributes.addElement(currentAttribute);
		}
		// Unlabelled, all-numeric attributes; empty cells are skipped, so instance order is the
		// row-major order of the existing pixels.
		Instances instances = new Instances("data", attributes, numRows()
				* numColums());
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					Instance instance = new Instance(attributes.size());
					instance.setDataset(instances);
					if (existPixel(i, j)) {
						int k = 0;
						for (Float v : d[i][j]) {
							instance.setValue(k++, v);
						}
						instances.add(instance);
					}
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}
		return instances;
	}

	/**
	 * Get GO statistics.
	 */
	public void go(int radius, DistanceI distance) {
		List<Float> go;
		List<Float>[][] goD = new LinkedList[numRows()][numColums()];
		LinkedList<Float> avgX = new LinkedList<Float>();
		LinkedList<Float> S2 = new LinkedList<Float>();
		int k, kk = 0;
		// compute average x and S2
		for (Float v : sum) {
			float mean = v / numOfPixels;
			avgX.add(mean);
			float dev = 0;
			for (int i = 0; i < numRows(); i++) {
				for (int j = 0; j < numColums(); j++) {
					try {
						dev += Math.pow(d[i][j].get(kk) - mean, 2);
					} catch (final NullPointerException e) {
						// we hit an empty pixel
					}
				}
			}
			dev /= numOfPixels;
			S2.add(dev);
			kk++;
		}

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					Pixel p = d[i][j];
					Iterator<Pixel> neighbourhood = neighbourhood(i, j, radius);
					float[] num = new float[pixelSize];
					float bigLamda = 0;
					float sumLamda2 = 0;
					float lamdaX;
					float lamdaNeighbour;

					while (neighbourhood.hasNext()) {
						Pixel neighbour = neighbourhood.next();
						try{
							// The centre pixel is excluded from the weighted sums.
							if (neighbour.equals(p)) {
								// exclude itself
								continue;
							}
							
							// Weight is the inverse distance to the neighbour; a distance of 0
							// gives an infinite weight.
							lamdaNeighbour = 1.0f / distance.compute(p, neighbour);
							
							k = 0;
							for (Float g : neighbour) {
								lamdaX = lamdaNeighbour* g;
								num[k++] += lamdaX;
							}
		
							bigLamda += lamdaNeighbour;
							sumLamda2 += (float) Math.pow(lamdaNeighbour, 2);
						}catch(NullPointerException e){
							//ignore empty pixels
						}
	
					}

					// Results are buffered in goD and copied back only after every cell is done,
					// so neighbours are always read with their original values.
					go = d[i][j].go(num, bigLamda, sumLamda2, avgX, S2,
							numOfPixels);
					goD[i][j] = go;
					
				}catch(final NullPointerException e){
					
				}
			}
		}

		// copy all that information back to the data matrix
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					// Cells left null in goD make replace throw inside addAll, so that cell keeps
					// its old values.
					d[i][j].replace(goD[i][j]);
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		// Domain sums are refreshed for the replaced values; go() later divides sum by
		// numOfPixels.
		updateDomain();

	}

	/**
	 * Get GO statistics locally.
	 */
	public void gol(int radius, DistanceI distance) {
		List<Float> gol;
		List<Float>[][] golD = new LinkedList[numRows()][numColums()];
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					Pixel p = d[i][j];
					Iterator<Pixel> neighbourhood = neighbourhood(i, j, radius);
					List<Pixel> neighbourhoodList = new LinkedList<Pixel>();
					float[] num = new float[pixelSize];
					float bigLamda = 0;
					float sumLamda2 = 0;
					float lamdaX;
					float lamdaNeighbour;
					int k;
					LinkedList<Float> avgX = new LinkedList<Float>();
					// Local variant: mean and variance come only from the window (centre
					// included), and n is the count of non-empty pixels in the window.
					for (int index = 0; index < pixelSize; index++) {
						avgX.add(new Float(0));
					}
					LinkedList<Float> S2 = new LinkedList<Float>();

					// compute num, denom and avgX values
					while (neighbourhood.hasNext()){
						Pixel neighbour = neighbourhood.next();
						try{
							k = 0;
							for (Float g : neighbour) {
								// A null neighbour throws here before it is recorded, so
								// neighbourhoodList holds only existing pixels.
								avgX.set(k, avgX.get(k) + g);
								k++;
							}
							neighbourhoodList.add(neighbour);
		
							// The centre stays in the mean and S2 but gets no weight.
							if (neighbour.equals(p)) {
								// exclude itself from calculations (but not from
								// average and S2)
								continue;
							}
		
							lamdaNeighbour = 1.0f / distance.compute(p, neighbour);
							
							k = 0;
							for (Float g :neighbour) {
								lamdaX = lamdaNeighbour * g;
								num[k++] += lamdaX;
							}
		
							bigLamda += lamdaNeighbour;
							sumLamda2 += (float) Math.pow(lamdaNeighbour, 2);
						}catch(NullPointerException e){
							//ignore empty pixels
						}
					}
					// compute avgX
					k = 0;
					for (float g : avgX) {
						// Divides the accumulated sums by the window count. The window always
						// contains the centre itself, so the count is at least 1.
						avgX.set(k, avgX.get(k) / neighbourhoodList.size());
						k++;
					}

					// recompute neighbourhood to obtain S2
					for (k = 0; k < pixelSize; k++) {
						float mean = avgX.get(k);
						float dev = 0;
						for (Pixel neighbour : neighbourhoodList) {
							dev += Math.pow(neighbour.get(k) - mean, 2);
						}
						dev /= neighbourhoodList.size();
						S2.add(dev);
					}

					gol = d[i][j].go(num, bigLamda, sumLamda2, avgX, S2,
							neighbourhoodList.size());
					golD[i][j] = gol;
				}catch(final NullPointerException e){
					
				}

			}
		}

		// copy all that information back to the data matrix
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					d[i][j].replace(golD[i][j]);
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		updateDomain();

	}

	/**
	 * Check if a pixels exists for that position, it will not exist if the
	 * matrix position is empty.
	 * 
	 * @param row
	 * @param column
	 * @return True if a pixel exists, False otherwise
	 */
	public boolean existPixel(int row, int column) {
		if (d[row][column] != null) {
			return true;
		} else {
			return false;
		}
	}

	public int numRows() {
		return rows;
	}

	public int numColums() {
		return columns;
	}

	public TreeSet<String> labels() {
		return yLabels;
	}

	public Pixel getPixel(int row, int column) {
		return d[row][column];
	}

	/**
	 * Return pixel size, i.e. number of independent variables that correspond
	 * to a pixel.
	 * 
	 * @return
	 */
	public int pixelSize() {
		return pixelSize;
	}

	/**
	 * Return an iterator for the given square neighbourhood.
	 * 
	 * @param row
	 * @param column
	 * @return
	 */
	public Iterator<Pixel> neighbourhood(int row, int column, int radius) {
		return new NeighbourhoodIterator(row, column, radius);
	}

	/**
	 * Save the clusters.
	 * 
	 * @param file
	 * @throws IOException
	 */
	public void toClusterMap(String file) throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		bw.write("x,y,class,cluster" + "\n");

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					bw.write(d[i][j].toClusterString() + "\n");
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		bw.close();
	}

	/**
	 * Save the classification.
	 * 
	 * @param file
	 * @throws IOException
	 */
	public void toClassificationMap(String file) throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		bw.write("x,y,class,predictedClass" + "\n");

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					// toClassString already ends the record with a newline
					bw.write(d[i][j].toClassString());
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		bw.close();
	}

	/**
	 * Save the data to a file. The pixels can be saved in any order, since
	 * the file contains coordinates for each pixel.
	 * 
	 * @param file
	 * @throws IOException
	 */
	public void save(String file) throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		bw.write("rows:" + numRows() + "\n");
		bw.write("columns:" + numColums() + "\n");

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					String s = (i + 1) + "," + (j + 1);
					for (Float v : d[i][j]) {
						s += "," + v;
					}
					s += "," + d[i][j].getY() + "\n";
					bw.write(s);
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		bw.close();
	}

	/**
	 * Save the data to a binary file. The pixels can be saved in any order,
	 * since the file contains coordinates for each pixel.
	 * 
	 * @param file
	 * @throws IOException
	 */
	public void saveObj(String file) throws IOException {
		ObjectOutputStream bw = new ObjectOutputStream(new FileOutputStream(file));
		
		bw.writeObject(String.valueOf(numRows()));
		bw.writeObject(String.valueOf(numColums()));

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					String s = (i + 1) + "," + (j + 1);
					for (Float v : d[i][j]) {
						s += "," + v;
					}
					s += "," + d[i][j].getY();
					bw.writeObject(s);
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		bw.close();
	}

	/**
	 * Cluster evaluation using the Mutual Clustering Information, with respect
	 * to the classes.
	 * 
	 * @return
	 */
	public float[] mutualClusteringInformation() {
		int[][] mat = new int[2][2];
		int row = 1;
		int column = 1;

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {

				// Counts every pair of labelled pixels once: the rest of the same row, then every
				// later row. Pairs are tallied by whether they share a class (matrix row 0) and
				// whether they share a cluster (matrix column 0).
				if (existPixel(i, j) && !d[i][j].y.equals(Pixel.unknownY)) {
					// not missing class information

					// check along the x axis
					for (int J = j + 1; J < numColums(); J++) {
						if (existPixel(i, J) && !d[i][J].y.equals(Pixel.unknownY)) {

							if (d[i][j].y.equals(d[i][J].y)) {
								row = 0;
							} else {
								row = 1;
							}
							// Needs c to be set for every labelled pixel; cluster equality is
							// decided by AbstractCluster.equals.
							if (d[i][j].c.equals(d[i][J].c)) {
								column = 0;
							} else {
								column = 1;
							}

							mat[row][column]++;
						}
					}

					// check along the y axis
					for (int I = i + 1; I < numRows(); I++) {
						for (int J = 0; J < numColums(); J++) {
							if (existPixel(I, J) && !d[I][J].y.equals(Pixel.unknownY)) {
								if (d[i][j].y.equals(d[I][J].y)) {
									row = 0;
								} else {
									row = 1;
								}
								if (d[i][j].c.equals(d[I][J].c)) {
									column = 0;
								} else {
									column = 1;
								}

								mat[row][column]++;
							}
						}
					}
				}

			}
		}

		// Rand index is agreements over all pairs, precision is same-cluster pairs that also share
		// a class, and recall is same-class pairs that also share a cluster. For example mat =
		// [[3,1],[2,4]] gives rand 0.7, prec 0.6, recall 0.75. Zero pairs yields NaN.
		float rand = (float) (mat[0][0] + mat[1][1])
				/ (mat[0][0] + mat[0][1] + mat[1][0] + mat[1][1]);
		float prec = (float) mat[0][0] / (mat[0][0] + mat[1][0]);
		float recall = (float) mat[0][0] / (mat[0][0] + mat[0][1]);
		float f = (2 * prec * recall) / (prec + recall);

		final float[] mi = new float[] { 0, 0, 0, 0 };
		mi[0] = rand;
		mi[1] = prec;
		mi[2] = recall;
		mi[3] = f;
		return mi;
	}

	/**
	 * Cluster evaluation using the Mutual Clustering Information, with respect
	 * to the classes.
	 * 
	 * @return
	 */
	public float[] mutualMergeClusteringInformation() {
		int[][] mat = new int[2][2];
		// Same pair count as mutualClusteringInformation, but against the merged clusters set by
		// initializeClusterMerge.
		int row = 1;
		int column = 1;

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {

				if (existPixel(i, j) && !d[i][j].y.equals(Pixel.unknownY)) {
					// not missing class information

					// check along the x axis
					for (int J = j + 1; J < numColums(); J++) {
						if (existPixel(i, J) && !d[i][J].y.equals(Pixel.unknownY)) {

							if (d[i][j].y.equals(d[i][J].y)) {
								row = 0;
							} else {
								row = 1;
							}
							if (d[i][j].mergedC.equals(d[i][J].mergedC)) {
								column = 0;
							} else {
								column = 1;
							}

							mat[row][column]++;
						}
					}

					// check along the y axis
					for (int I = i + 1; I < numRows(); I++) {
						for (int J = 0; J < numColums(); J++) {
							if (existPixel(I, J) && !d[I][J].y.equals(Pixel.unknownY)) {
								if (d[i][j].y.equals(d[I][J].y)) {
									row = 0;
								} else {
									row = 1;
								}
								if (d[i][j].mergedC.equals(d[I][J].mergedC)) {
									column = 0;
								} else {
									column = 1;
								}

								mat[row][column]++;
							}
						}
					}
				}

			}
		}

		float rand = (float) (mat[0][0] + mat[1][1])
				/ (mat[0][0] + mat[0][1] + mat[1][0] + mat[1][1]);
		float prec = (float) mat[0][0] / (mat[0][0] + mat[1][0]);
		float recall = (float) mat[0][0] / (mat[0][0] + mat[0][1]);
		float f = (2 * prec * recall) / (prec + recall);

		final float[] mi = new float[] { 0, 0, 0, 0 };
		mi[0] = rand;
		mi[1] = prec;
		mi[2] = recall;
		mi[3] = f;
		return mi;
	}

	/**
	 * Ranges (max-min) of the attributes of the pixels in the dataset.
	 * 
	 * @return
	 */
	public float[] range() {
		float[] range = new float[pixelSize];
		float[] min = new float[pixelSize];
		int k;

		for (int i = 0; i < pixelSize; i++) {
			range[i] = Float.NEGATIVE_INFINITY;
			min[i] = Float.MAX_VALUE;
		}
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {

					k = 0;
					for (float p : d[i][j]) {
						// range first holds the maximum and only becomes max minus min after the
						// final loop.
						if (p > range[k]) {
							range[k] = p;
						}
						if (p < min[k]) {
							min[k] = p;
						}
						k++;
					}
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		for (int i = 0; i < pixelSize; i++) {
			range[i] -= min[i];
		}

		return range;
	}

	/**
	 * Compute standard deviation of each attribute.
	 * 
	 * @return
	 */
	public float[] stDev() {
		float[] stdev = new float[pixelSize];
		float[] sum = new float[pixelSize];
		float[] sum2 = new float[pixelSize];
		int n = 0;

		int k;

		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					k = 0;
					for (Float v : d[i][j]) {
						sum[k] += v;
						sum2[k] += Math.pow(v, 2);
						k++;
					}
					n++;
				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}

		for (int k1 = 0; k1 < stdev.length; k1++) {
			// Population standard deviation as sqrt(E[x^2] - E[x]^2), where a variance that float
			// rounding makes slightly negative counts as 0; with n=0 this is NaN.
			stdev[k1] = (float) Math.sqrt(Math.max(0, sum2[k1] / n
					- (float) Math.pow(sum[k1] / n, 2)));
		}

		return stdev;

	}
	
	/**
	 * Convert a set of pixels into an Instances object.
	 * 
	 * @return
	 */
	public Instances toInstances(Set<Pixel> pixels) {
		FastVector featureVector = new FastVector();

		for(int i = 0; i < pixelSize; i++){
			featureVector.addElement(new Attribute("a"+i, i));
		}

		FastVector attributeValues = new FastVector();
		for(String y:yLabels){
			attributeValues.addElement(y);
		}
		// The nominal class lists the labels in TreeSet order; its index is pixelSize, the last
		// attribute.
		featureVector.addElement(new Attribute("class", attributeValues, pixelSize));

		Instances data= new Instances("data", featureVector, pixels.size());
		data.setClassIndex(featureVector.size()-1);	

		for(Pixel p:pixels){
			try{
				Instance inst = p.toInstance(data);
				// Every pixel turned into a training instance is flagged as training, which later
				// classification relies on.
				p.isTraining = true;
				data.add(inst);
			}catch (final NullPointerException e) {
				// we hit an empty pixel
				e.printStackTrace();
			}

		}
		return data;
	}
	
	/**
	 * Classify pixels using provided classifier
	 * @param classifier
	 * @return
	 * @throws Exception 
	 */
	public int[][] classify(Classifier classifier) throws Exception{
		// Confusion matrix with rows for the true class and columns for the predicted class,
		// indexed by the label's position in sorted yLabels.
		int[][] m = new int[yLabels.size()][yLabels.size()];
		
		HashMap<String, Integer> schema = new HashMap<String, Integer>();
		int i = 0;
		for(String y:yLabels){
			schema.put(y, i++);
		}
		
		int n=0;
		for(int r=0; r<rows; r++){
			for(int c=0; c<columns; c++){
				Pixel p = d[r][c];
				//check first existence and if it posses a class
				try{
					// Null cells throw here and are skipped. Unlabelled pixels are not scored.
					if(!p.y.equals(Pixel.unknownY)){
						p.classify(classifier);
						int row = schema.get(p.y);
						int column = schema.get(p.predictedY);
						m[row][column]++;
						n++;
					}
					
				}catch (final NullPointerException e) {}
			}
		}
		
		System.out.println("Classified "+n+" pixels!");
		return m;
	}
	
	/**
	 * Classify pixels using provided classifier
	 * @param classifier
	 * @return
	 * @throws Exception 
	 */
	public int[][] testclassify(Classifier classifier) throws Exception{
		int[][] m = new int[yLabels.size()][yLabels.size()];
		
		HashMap<String, Integer> schema = new HashMap<String, Integer>();
		int i = 0;
		for(String y:yLabels){
			schema.put(y, i++);
		}
		
		int n=0;
		for(int r=0; r<rows; r++){
			for(int c=0; c<columns; c++){
				Pixel p = d[r][c];
				//check first existence and if it posses a class
				try{
					if((!p.y.equals(Pixel.unknownY)) && (!p.isTraining)){
						p.classify(classifier);
						int row = schema.get(p.y);
						int column = schema.get(p.predictedY);
						m[row][column]++;
						n++;
					}
					
				}catch (final NullPointerException e) {}
			}
		}
		
		System.out.println("Classified "+n+" pixels!");
		return m;
	}
	
	/**
	 * Classify pixels using the clusters; pixels in unreliable clusters keep
	 * their pixel-wise prediction
	 * @param c
	 * @return
	 */
	public int[][] clusterAidedClassification(Set<AbstractCluster> c){
		int[][] m = new int[yLabels.size()][yLabels.size()];
		
		HashMap<String, Integer> schema = new HashMap<String, Integer>();
		int i = 0;
		for(String y:yLabels){
			schema.put(y, i++);
		}
		
		int n=0;
		int ori = 0;
		for(AbstractCluster cluster: c){
			// Each cluster's label is fixed by setPredictedY before its pixels are read.
			String y=cluster.setPredictedY();
			if(cluster.isReliable()){
				// assign the cluster's label to the non-training pixels
				for(Pixel p:cluster){
					if(!p.y.equals(Pixel.unknownY)){
						if(p.isTraining){
							p.predictedY = p.y;
						}else{
							p.predictedY = y;
						}
						
						int row = schema.get(p.y);
						int column = schema.get(p.predictedY);
						m[row][column]++;
						n++;
					}
						
				}
			}else{
				// classify like in the pixel-wise scenario
				for(Pixel p:cluster){
					if(!p.y.equals(Pixel.unknownY)){
						if(p.isTraining){
							p.predictedY = p.y;
						}
						
						int row = schema.get(p.y);
						int column = schema.get(p.predictedY);
						m[row][column]++;
						ori++;
					}
						
				}
			}
			
			
		}
		System.out.println("Custer-aided classified "+n+" pixels!");
		System.out.println("Pixel-wise classified "+ori+" pixels!");
		System.out.println("Total classified "+(n+ori)+" pixels!");
		return m;
	}
	
	/**
	 * Classify pixels using the "seeds" in the clusters
	 * @param c
	 * @return
	 */
	public int[][] clusterAidedClassificationNoFilter(Set<AbstractCluster> c){
		int[][] m = new int[yLabels.size()][yLabels.size()];
		
		HashMap<String, Integer> schema = new HashMap<String, Integer>();
		int i = 0;
		for(String y:yLabels){
			schema.put(y, i++);
		}
		
		int n=0;
		for(AbstractCluster cluster: c){
			String y=cluster.setPredictedY();
			
			for(Pixel p:cluster){
				if(!p.y.equals(Pixel.unknownY)){
					if(p.isTraining){
						p.predictedY = p.y;
					}
					else{
						p.predictedY = y;
					}
					int row = schema.get(p.y);
					int column = schema.get(p.predictedY);
					m[row][column]++;
					n++;
				}
					
			}
			
			
		}
		System.out.println("Custer-aided classified "+n+" pixels!");
		return m;
	}
	
	public int[][] testingClusterAidedClassification(Set<AbstractCluster> c){
		int[][] m = new int[yLabels.size()][yLabels.size()];
		
		HashMap<String, Integer> schema = new HashMap<String, Integer>();
		int i = 0;
		for(String y:yLabels){
			schema.put(y, i++);
		}
		
		int n=0;
		int ori = 0;
		for(AbstractCluster cluster: c){
			String y=cluster.setPredictedY();
			if(cluster.isReliable()){
				// assign the cluster's label to the non-training pixels
				for(Pixel p:cluster){
					// Only non-training pixels pass this filter, so the isTraining branch inside
					// never runs here.
					if((!p.y.equals(Pixel.unknownY)) && (!p.isTraining)){
						if(p.isTraining){
							p.predictedY = p.y;
						}else{
							p.predictedY = y;
						}
						
						int row = schema.get(p.y);
						int column = schema.get(p.predictedY);
						m[row][column]++;
						n++;
					}
						
				}
			}else{
				// classify like in the pixel-wise scenario
				for(Pixel p:cluster){
					if((!p.y.equals(Pixel.unknownY)) && (!p.isTraining)){
						if(p.isTraining){
							p.predictedY = p.y;
						}
						
						int row = schema.get(p.y);
						int column = schema.get(p.predictedY);
						m[row][column]++;
						ori++;
					}
						
				}
			}
			
			
		}
		System.out.println("Custer-aided classified "+n+" pixels!");
		System.out.println("Pixel-wise classified "+ori+" pixels!");
		System.out.println("Total classified "+(n+ori)+" pixels!");
		return m;
	}
	
	public int[][] testingClusterAidedClassificationNoFilter(Set<AbstractCluster> c){
		int[][] m = new int[yLabels.size()][yLabels.size()];
		
		HashMap<String, Integer> schema = new HashMap<String, Integer>();
		int i = 0;
		for(String y:yLabels){
			schema.put(y, i++);
		}
		
		int n=0;
		for(AbstractCluster cluster: c){
			String y=cluster.setPredictedY();
			
			for(Pixel p:cluster){
				if((!p.y.equals(Pixel.unknownY)) && (!p.isTraining)){
					if(p.isTraining){
						p.predictedY = p.y;
					}
					else{
						p.predictedY = y;
					}
					int row = schema.get(p.y);
					int column = schema.get(p.predictedY);
					m[row][column]++;
					n++;
				}
					
			}
			
			
		}
		System.out.println("Custer-aided classified "+n+" pixels!");
		return m;
	}
	
	public HashSet<AbstractCluster> initializeClusterMerge(Set<AbstractCluster> clustering){
		HashSet<AbstractCluster> mergeClustering = new HashSet<AbstractCluster>();
		for (AbstractCluster c: clustering){
			// Each clone becomes the merged cluster of the original's pixels; later merging works
			// on the clones, while the pixels' c still points to the originals.
			AbstractCluster cMerge = (AbstractCluster)c.clone();
			for (Pixel p: c){
				p.setMergedCluster(cMerge);
			}
			mergeClustering.add(cMerge);
		}
		return mergeClustering;
	}
	
	
	public Set<Pixel> sample(int trainSize){
		Set<Pixel> centres = new HashSet<Pixel>();
		Random rand = new Random(System.currentTimeMillis());
		
		ArrayList<Pixel> list = new ArrayList<Pixel>();
		
		for (int i = 0; i < numRows(); i++) {
			for (int j = 0; j < numColums(); j++) {
				try {
					Pixel p = d[i][j];
					if(!p.getY().equals(Pixel.unknownY)){
						list.add(p);
					}

				} catch (final NullPointerException e) {
					// we hit an empty pixel
				}
			}
		}
		
		// Seeded from the clock, so repeated runs pick different training sets. trainSize must not
		// exceed the number of labelled pixels.
		Collections.shuffle(list, rand);
		for(int i = 0; i < trainSize; i++){
			centres.add(list.get(i));
		}
		
		System.out.println("Selected "+centres.size()+" trainign pixels");
		
		return centres;
	}
	
	public Set<Pixel> sample(Set<Pixel> pi){
		Set<Pixel> centres = new HashSet<Pixel>();
		
		for(Pixel p: pi){
			// Maps pixels, for example from another Data, onto this grid by coordinates.
			Pixel selected = getPixel(p.row,p.column);
			centres.add(selected);
		}
		
		System.out.println("Selected "+centres.size()+" trainign pixels");
		
		return centres;
	}
}
