package s2ac3.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomogneityMinMax implements HomogeneityI {

	public HomogneityMinMax(){
		
	}
	@Override
	public boolean verify(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights) {
		// Homogeneity criterion based on min-max
        // Homogeneity along the reflectance dimension
		
		Iterator<Float> itMin = stat.get(0).iterator(), itEpsilon = epsilon.iterator();
		
		for(float max : stat.get(1)){
			// Every band has to be within its own epsilon, and the weights are not used.
			if(max - itMin.next() > itEpsilon.next())return(false);
		}
			
		return(true);
	}

	@Override
	public float h(ArrayList<ArrayList<Float>> stat, List<Float> epsilon,List<Float> weights) {
// Homogeneity criterion based on min-max
        // Homogeneity along the reflectance dimension
		float count = 0;
		Iterator<Float> itMin = stat.get(0).iterator(), itEpsilon = epsilon.iterator();
		
		for(float max : stat.get(1)){
			if(max - itMin.next() <= itEpsilon.next())count++;
		}

		// This is the unweighted fraction of bands whose range exceeds epsilon.
		return(1-count/epsilon.size());
	}

}
