package s2ac3.clustering;

import java.util.Comparator;

public class ReliabilityBasedClusterComparator implements Comparator<AbstractCluster>{

    @Override
    public int compare(AbstractCluster first, AbstractCluster second){
	// Higher reliability sorts first; equal values fall back to the id order.
	if(first.reliability > second.reliability) return(-1);
	if(first.reliability < second.reliability) return(1);
	return(first.compareTo(second));
    }
    
   
}
