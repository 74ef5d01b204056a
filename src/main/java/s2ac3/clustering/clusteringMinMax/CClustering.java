/*
 * Groups a pixel grid into clusters by region growing, using this package's min/max clusters.
 * compute scans pixels row by row and opens a new cluster at each pixel that is not yet clustered.
 * It admits that pixel's direct neighbours that pass the homogeneity test, then hands the admitted
 * ones to the inherited expand and stores the cluster. initialize instead gives each pixel it
 * reads a cluster of its own. Cluster ids start at 1 and rise by one for each cluster created.
 */
package s2ac3.clustering.clusteringMinMax;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import s2ac3.clustering.AbstractCClustering;
import s2ac3.clustering.AbstractCluster;
import s2ac3.clustering.HomogeneityI;
import s2ac3.data.Data;

public class CClustering extends AbstractCClustering{

	public CClustering(Data d, List<Float> epsilon, HomogeneityI h, List<Float> weigths) {
		super(d, epsilon, h, weigths);
	}



	@Override
	public void compute() {
		int cId = 1;

		int xSize = d.pixelSize();
		
		for(int i = 0; i < d.numRows(); i++)
			for(int j = 0; j < d.numColums(); j++)
				try {
					Data.Pixel p = d.getPixel(i, j);
					
					if(!p.isClustered()){
					
						AbstractCluster c = new Cluster(cId++, xSize);
						Queue<Data.Pixel> expandQueue = new LinkedList<Data.Pixel>();
	
						c.add(p);
						p.setCluster(c);

						// computeStatistics only returns candidate statistics that include p, and
						// updateStatistics commits them, so the cluster needs both calls before it
						// is seeded.
						ArrayList<ArrayList<Float>> stat = c.computeStatistics(p);
						c.updateStatistics(stat);
	
						Iterator<Data.Pixel> itNeighbourhood = d.neighbourhood(i, j, 1);
	
						while(itNeighbourhood.hasNext()){
							
							Data.Pixel neighbour = itNeighbourhood.next();
	
							// A NullPointerException for one neighbour is swallowed, so the
							// remaining neighbours are still checked.
							try{
								
								if(!neighbour.isClustered()){
	
									stat = c.computeStatistics(neighbour);
	
									// A neighbour that passes is added, committed and queued for
									// expand. One that fails is only marked as visited by this
									// cluster and stays unclustered, so a later scan position can
									// still start a cluster there.
									if(h.verify(stat, epsilon, weigths)){
	
										c.add(neighbour);
										c.updateStatistics(stat);
										neighbour.setCluster(c);
										expandQueue.add(neighbour);
	
									}else
										neighbour.setClusterVisit(c);
								}
							}catch(NullPointerException e){
								
							}
						}
	
						expand(c, expandQueue);
	
						clustering.add(c);
						
							
					}
				} catch (NullPointerException e) {
				}
				
	}

	@Override
	public void initialize() {
		int cId = 1;

		int xSize = d.pixelSize();
		for(int i = 0; i < d.numRows(); i++)
			for(int j = 0; j < d.numColums(); j++){
				try {
					Data.Pixel p = d.getPixel(i, j);

					AbstractCluster c = new Cluster(cId++, xSize);

					c.add(p);
					p.setCluster(c);

					ArrayList<ArrayList<Float>> stat = c.computeStatistics(p);
					c.updateStatistics(stat);

					clustering.add(c);
					
				} catch (NullPointerException e) {}
				
			}
		
	}


}
