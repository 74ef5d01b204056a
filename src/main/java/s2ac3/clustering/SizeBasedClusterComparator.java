package s2ac3.clustering;

import java.util.Comparator;

public class SizeBasedClusterComparator implements Comparator<AbstractCluster>{

    @Override
    public int compare(AbstractCluster first, AbstractCluster second){

	// Larger clusters sort first. Equal sizes return 1, never 0.
	if(first.size() > second.size()) return(-1);
	return(1);
    }
}
