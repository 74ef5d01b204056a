package s2ac3.clustering;

import java.util.Comparator;

public class SizeBasedClusterComparator implements Comparator<AbstractCluster>{

    @Override
    public int compare(AbstractCluster first, AbstractCluster second){

	// Larger clusters sort first; equal sizes fall back to the id order, so only a cluster
	// compared with itself (or its id) gives 0.
	if(first.size() > second.size()) return(-1);
	if(first.size() < second.size()) return(1);
	return(first.compareTo(second));
    }
}
