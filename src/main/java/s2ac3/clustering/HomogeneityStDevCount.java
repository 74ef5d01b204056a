package s2ac3.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Compute homogeneity based on standard deviation and count
 * i.e. a minimum weighted count of bands have to fullfill the epsilon to
 * merge.
 *  
 */

public class HomogeneityStDevCount implements HomogeneityI {

	private float th;// minimum weighted count of bands fullfilling the epsilon
	
    public HomogeneityStDevCount(float th){
    	this.th = th;
    }

	@Override
	public boolean verify(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights) {
		// Homogeneity criterion based on standard deviation
        // Homogeneity along the reflectance dimension
		int n  = stat.get(2).get(0).intValue();
        Iterator<Float> itSum2 = stat.get(1).iterator();
        float dev=0, sumEps = 0;
        Iterator<Float> itEpsilon = epsilon.iterator();
        Iterator<Float> itWeight = weights.iterator();
        for(float sum : stat.get(0)){
        	float w = itWeight.next();
			float sum2 = itSum2.next();
			// Variance from the sums and sums of squares
			dev = Math.max(0, sum2/n - (float)Math.pow(sum/n,2));
			// A NaN standard deviation fails this test, so that band adds no weight.
			if(Math.sqrt(dev) <= itEpsilon.next()){
				sumEps += w;
			}
		}
        if(sumEps < this.th) return(false);
        
		return(true);
	}

	@Override
	public float h(ArrayList<ArrayList<Float>> stat, List<Float> epsilon,List<Float> weights) {
		  // Homogeneity criterion based on standard deviation
        // Homogeneity along the reflectance dimension
		int n  = stat.get(2).get(0).intValue();
        Iterator<Float> itSum2 = stat.get(1).iterator();
        float dev = 0 , sumEps = 0;
        Iterator<Float> itEpsilon = epsilon.iterator();
        Iterator<Float> itWeight = weights.iterator();
        for(float sum : stat.get(0)){
        	float w = itWeight.next();
			float sum2 = itSum2.next();
			// Variance from the sums and sums of squares
			dev = Math.max(0, sum2/n - (float)Math.pow(sum/n,2));
			if(Math.sqrt(dev) <= itEpsilon.next()){
				sumEps += w;
			}
		}
		
		// When the weights sum to 1, this is the failing weight share.
		return(1-sumEps);
	}
}
