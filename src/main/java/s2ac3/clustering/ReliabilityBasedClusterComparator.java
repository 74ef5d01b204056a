package s2ac3.clustering;

import java.util.Comparator;

public class ReliabilityBasedClusterComparator implements Comparator<AbstractCluster>{

    @Override
    public int compare(AbstractCluster first, AbstractCluster second){
	// Higher reliability sorts first. Equal values never return 0, so the ordering is not
	// symmetric.
	if(first.reliability > second.reliability) return(-1);
	return(1);
    }
    
   
}
