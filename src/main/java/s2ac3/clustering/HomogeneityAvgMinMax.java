/*
 * Judges homogeneity from per-band statistics, with stat list 0 holding minima and list 1 holding
 * maxima. verify tests the weighted mean range against the weighted mean epsilon, while h returns
 * that mean range.
 */
package s2ac3.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Compute homogeneity based on the weighted average of the min-max ranges
 *  
 */

public class HomogeneityAvgMinMax implements HomogeneityI {

    public HomogeneityAvgMinMax(){
    }
    
    @Override
    public boolean verify(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights) {
  // definition of espsilon on the average of epsilons
	float eps = 0,sumWeight = 0;
        Iterator<Float> itWeights = weights.iterator();

        // Weights pair with epsilon entries in order, so weights needs at least as many entries;
        // eps becomes their weighted mean.
        for(float v : epsilon){
            float w = itWeights.next();
            eps += v*w;
            sumWeight += w;
        }
	eps /= sumWeight;

        Iterator<Float> itMin = stat.get(0).iterator();
        itWeights = weights.iterator();
        float s = 0;
        for(float max : stat.get(1)){
            float w = itWeights.next();
            s += (max - itMin.next())*w;
        }
        s /= sumWeight;
        
	// Example: epsilon 0.1 and 0.3 with weights 1 and 1 give eps 0.2; ranges 0.1 and 0.2 give s
	// 0.15, so verify passes.
	if(s > eps) return(false);
	
        return(true);
    }

    @Override
    public float h(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights) {
        // Weighted average of the min-max ranges

        Iterator<Float> itWeights = weights.iterator();
        Iterator<Float> itMin = stat.get(0).iterator();
        float s = 0;
        float sumWeight = 0;
        for(float max : stat.get(1)){
            float w = itWeights.next();
            s += (max - itMin.next())*w;
            sumWeight += w;
        }
        s /= sumWeight;
    
	return(s);
    }
}
