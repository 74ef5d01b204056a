/*
 * Contract for a float distance between two pixels, taken here from pixel values or grid
 * positions.
 */
package s2ac3.data;

public interface DistanceI {
	
	public float compute(Data.Pixel p1, Data.Pixel p2);

}
