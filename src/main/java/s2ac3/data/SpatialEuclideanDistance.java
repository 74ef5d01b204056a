/*
 * Gives the square root of the grid distance between two pixels' positions. Rows 3 apart and
 * columns 4 apart give sqrt(5), about 2.24.
 */
package s2ac3.data;

public class SpatialEuclideanDistance implements DistanceI{

	@Override
	public float compute(Data.Pixel p1, Data.Pixel p2) {
		float d = 0;
		
		d = (float) Math.sqrt(Math.pow(p1.getRow()-p2.getRow(),2)+Math.pow(p1.getColumn()-p2.getColumn(),2));
		
		return (float)Math.sqrt(d);
	}

}
