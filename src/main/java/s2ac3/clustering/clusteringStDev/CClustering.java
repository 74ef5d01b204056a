/*
 * Groups a pixel grid into clusters by region growing, using this package's sum-based clusters.
 * compute scans pixels row by row and seeds a new cluster at each unclustered pixel. It admits
 * direct neighbours whose candidate statistics pass the homogeneity test, then passes them to the
 * inherited expand before storing the cluster. initialize makes a one-member cluster for each
 * pixel it reads, with ids counting up from 1.
 */
package s2ac3.clustering.clusteringStDev;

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

		for(int i = 0; i < d.numRows(); i++){
			for(int j = 0; j < d.numColums(); j++){
				try {
					Data.Pixel p = d.getPixel(i, j);
					if(!p.isClustered()){
						AbstractCluster c = new Cluster(cId++, xSize);
						
						Queue<Data.Pixel> expandQueue = new LinkedList<Data.Pixel>();
	
						c.add(p);
						p.setCluster(c);
						
						
						// Computing the statistics only yields candidates, and updateStatistics
						// commits them to the cluster.
						ArrayList<ArrayList<Float>> stat = c.computeStatistics(p);
						c.updateStatistics(stat);
	
						Iterator<Data.Pixel> itNeighbourhood = d.neighbourhood(i, j, 1);
	
						while(itNeighbourhood.hasNext()){
							Data.Pixel neighbour = itNeighbourhood.next();
							// A NullPointerException for one neighbour is swallowed, so the loop
							// goes on with the next one.
							try{
								if(!neighbour.isClustered()){
									
									stat = c.computeStatistics(neighbour);
	
	
									// On failure the neighbour is only marked as visited by this
									// cluster, not assigned to it, so it can still seed or join a
									// later cluster.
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
		}
	}

	@Override
	public void initialize() {
		int cId = 1;

		int xSize = d.pixelSize();
		for(int i = 0; i < d.numRows(); i++)
			for(int j = 0; j < d.numColums(); j++)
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
