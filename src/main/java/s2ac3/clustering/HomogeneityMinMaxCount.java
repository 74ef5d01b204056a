package s2ac3.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Merging criterion based on the count of spectral reflectances 
 * fullfilling the min max range.
 *  
 */

public class HomogeneityMinMaxCount implements HomogeneityI {

	private float th;//  fraction of spectral reflectance that must fullfill the min-max
	
    public HomogeneityMinMaxCount(float th){
    	this.th = th;    	
    }
    
	@Override
	public boolean verify(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights) {
       
		// Homogeneity criterion based on min-max and count
        // Homogeneity along the reflectance dimension
       
        Iterator<Float> itMin = stat.get(0).iterator(), itEpsilon = epsilon.iterator();
        float s = 0, sumEps = 0;
        Iterator<Float> itWeight = weights.iterator();
        
        for(float max : stat.get(1)){
            float w = itWeight.next();
        	float eps = itEpsilon.next();
            // The band passes when its range is within its own epsilon. sumEps adds up the weights
            // of the passing bands, so th is compared against the raw weight sum, not a fraction
            // unless the weights add to 1.
            s = max - itMin.next();
            if(s <= eps){
            	sumEps += w;
            }            
        }

        if(sumEps  < this.th) return(false);
        
        return(true);
	}

	@Override
	public float h(ArrayList<ArrayList<Float>> stat, List<Float> epsilon,List<Float> weights) {
		// Homogeneity criterion based on min-max and count
        // Homogeneity along the reflectance dimension
       		       
		Iterator<Float> itMin = stat.get(0).iterator(), itEpsilon = epsilon.iterator();
        float s = 0, sumEps = 0;
        Iterator<Float> itWeight = weights.iterator();
        
        for(float max : stat.get(1)){
            float w = itWeight.next();
        	float eps = itEpsilon.next();
            s = max - itMin.next();
            if(s <= eps){
            	sumEps += w;
            }           
        }
        
		// This is 1 minus the weight of the passing bands. For example, weights .6 and .4 with
		// only the first band passing give 0.4.
		return(1-sumEps);
	}
}
