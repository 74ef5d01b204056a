package s2ac3.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomogeneityStDev implements HomogeneityI {

	public HomogeneityStDev(){
		
	}

	/**
	 * Return false if there is at least one band that does not 
	 * fullfills the epsilon
	 */
	@Override
	public boolean verify(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights) {
		// Homogeneity criterion based on standard deviation
        // Homogeneity along the reflectance dimension
        
		int n  = stat.get(2).get(0).intValue();
		Iterator<Float> itSum2 = stat.get(1).iterator();
		Iterator<Float> itEpsilon = epsilon.iterator();
        for(float sum : stat.get(0)){
			
		   float sum2 = itSum2.next();
		   // Variance from the sums and sums of squares
		   float dev = Math.max(0, sum2/n - (float)Math.pow(sum/n,2));
		   // This stops at the first band whose standard deviation exceeds its epsilon.
		   if(Math.sqrt(dev) > itEpsilon.next()) return(false);
		}
        
		return(true);
	}

	@Override
	public float h(ArrayList<ArrayList<Float>> stat, List<Float> epsilon,List<Float> weights) {
// Homogeneity criterion based on standard deviation
        // Homogeneity along the reflectance dimension
		float count = 0;
		
		
        int n  = stat.get(2).get(0).intValue();
		Iterator<Float> itSum2 = stat.get(1).iterator();
		Iterator<Float> itEpsilon = epsilon.iterator();
        for(float sum : stat.get(0)){
			
		   float sum2 = itSum2.next();
		   // Variance from the sums and sums of squares
		   float dev = Math.max(0, sum2/n - (float)Math.pow(sum/n,2));
		   if(Math.sqrt(dev) <= itEpsilon.next()) count++; 
		}
		// This is the fraction of failing bands. For example, 1 of 4 bands passing gives 0.75. The
		// weights are ignored.
		return(1 - count/epsilon.size());
	}

	
	
	
}
