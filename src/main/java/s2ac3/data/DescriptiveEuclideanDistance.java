/*
 * Measures how far apart two pixels' values are, as the square root of their Euclidean distance.
 * Differences 3 and 4 give sqrt(5), about 2.24.
 */
package s2ac3.data;

import java.util.Iterator;

public class DescriptiveEuclideanDistance implements DistanceI{

	@Override
	public float compute(Data.Pixel p1, Data.Pixel p2) {
		float d = 0;
		Iterator<Float> itArg = p2.iterator();
		float argv;

		for(Float v: p1){
			argv = itArg.next();
			d += (float) Math.pow(v - argv, 2);
		}

		return (float)Math.sqrt(Math.sqrt(d));
	}

}
