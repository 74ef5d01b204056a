package s2ac3.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomogeneityAvgStDev implements HomogeneityI {

    
    public HomogeneityAvgStDev(){

    }
    
    @Override
    public boolean verify(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights){
  // definition of espsilon on the average of epsilons
	float eps = 0,sumWeight = 0;
        Iterator<Float> itWeights = weights.iterator();

        for(float v : epsilon){
            float w = itWeights.next();
            eps += v*w;
            sumWeight += w;
        }
	eps /= sumWeight;

	// stat.get(2).get(0) is the pixel count n. stat.get(0) holds the band sums and stat.get(1) the
	// band sums of squares.
	int n  = stat.get(2).get(0).intValue();
        Iterator<Float> itSum2 = stat.get(1).iterator();
        itWeights = weights.iterator();
        float d = 0;
        for(float sum : stat.get(0)){
            float w = itWeights.next();
            float sum2 = itSum2.next();
	    // Variance is computed as E[x²]-E[x]². Float rounding can make it slightly negative, so it
	    // is taken as at least 0 before the square root.
	    float dev = Math.max(0, sum2/n - (float)Math.pow(sum/n,2));
	    d += Math.sqrt(dev)*w;
        }
        d /= sumWeight;
        
	if(d > eps) return(false);
	
        return(true);
    }

    @Override
    public float h(ArrayList<ArrayList<Float>> stat, List<Float> epsilon, List<Float> weights) {
        // Weighted average of the standard deviations
        // Homogeneity along the reflectance dimension
	int n  = stat.get(2).get(0).intValue();
        Iterator<Float> itSum2 = stat.get(1).iterator();
        Iterator<Float> itWeights = weights.iterator();

        float d = 0;
        float sumWeight = 0;
        for(float sum : stat.get(0)){
            float w = itWeights.next();
            float sum2 = itSum2.next();
	    // For example, with n=2, sum=4 and sum2=10, this gives 5-4=1, so the standard deviation is
	    // 1.
	    float dev = Math.max(0, sum2/n - (float)Math.pow(sum/n,2));
	    d += Math.sqrt(dev)*w;
            sumWeight += w;
        }
        d /= sumWeight;

	return(d);
    }
}
