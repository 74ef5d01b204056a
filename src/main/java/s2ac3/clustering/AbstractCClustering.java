/*
 * Grows pixel clusters by region growing, then can reassign single-pixel clusters and merge
 * clusters. Subclasses implement initialize and compute, which call expand to grow each cluster
 * through 1-neighbourhoods while the homogeneity predicate holds. The result lives in clustering,
 * and assignNoise and merge() replace that set with renumbered clusters. merge(int) and
 * agglomenrativeMerge build a separate clusteringMerge and record membership with
 * setMergedCluster. clusteringMerge stays null until one of those two runs, so
 * countMergeNonSingleton and purityMergedClustering need that call first.
 */
package s2ac3.clustering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

import s2ac3.data.Data;
import s2ac3.data.Data.Pixel;

/**
 * Abstract class for region growing clusterings over pixel data
 *  
 * @see s2ac3.data.Data
 *
 */
public abstract class AbstractCClustering {
	protected Data d;
	/**
	 * Thresholds passed unchanged to every h.verify and h.h call.
	 */
	protected List<Float> epsilon;
	protected HashSet<AbstractCluster> clustering = new HashSet<>();
	
	/**
	 * getCentreClusters reads this set instead of clustering whenever it is non-null.
	 */
	protected HashSet<AbstractCluster> clusteringMerge = null;
	
	/**
	 * verify gives the accept/reject decision, while h gives a float score, and the lowest score
	 * wins wherever a best candidate is chosen.
	 */
	protected HomogeneityI h;
	
	protected List<Float> weigths;
	
	

	/**
	 * @param d data to cluster
	 * @param epsilon epsilon value for all properties 
	 * @param h procedure to verify homogeneity predicate
	 * @param weights weights for each band
	 */
	public AbstractCClustering(Data d, List<Float> epsilon, HomogeneityI h, List<Float> weights) {
		this.d = d;
		this.epsilon = epsilon;
		this.h = h;
		this.weigths = weights;
	}
	
	public Set<AbstractCluster> getClustering() {
		return clustering;
	}
	
	public Set<AbstractCluster> getMergeClustering() {return clusteringMerge;}
	
	public abstract void compute();
	
	public abstract void initialize();
	/**
	 * generic cluster expansion procedure used by the specific cluster implementation compute methods
	 * 
	 * @param c cluster to expand
	 * @param expandQueue expand queue associated to the cluster
	 */
	protected void expand(AbstractCluster c, Queue<Pixel> expandQueue) {
		Pixel p, c_p;
		// Accepted pixels are appended to the same queue, so growth continues from new members
		// until no neighbour of any member passes the predicate.
		p = expandQueue.poll();
		while(p!=null) {
			Iterator<Pixel> itNeighbourhood = d.neighbourhood(p.getRow(), p.getColumn(), 1);
			while(itNeighbourhood.hasNext()){
				c_p = itNeighbourhood.next();
				try{
					// Pixels already in any cluster are skipped, and so are pixels this cluster
					// already rejected. A rejected pixel is marked only for c, so another cluster
					// can still claim it.
					if(!c_p.isClustered() && c_p.getLastVisitedCluster()!=c){
						// Statistics are computed as if c_p had joined, and the same object is
						// committed by updateStatistics only on acceptance, so they are not
						// recomputed.
						ArrayList<ArrayList<Float>> stat = c.computeStatistics(c_p);
						if(h.verify(stat, epsilon, weigths)){
							c.add(c_p);
							c.updateStatistics(stat);
							c_p.setCluster(c);

							expandQueue.add(c_p);
						}
						else{
							c_p.setClusterVisit(c);
						}
					}
				}
				catch(NullPointerException e1){
					continue;
				}
			}
			p = expandQueue.poll();
		}
	}
	
	/**
	 * reassigns each singleton cluster (noise) to the neighbouring cluster
	 * with the lowest homogeneity value, then renumbers the clusters
	 * 
	 * @return number of noise pixels reassigned
	 */
	public int assignNoise(){
		Pixel p;
		int reassigned = 0;
		// Iterates over an array copy because clustering.remove(c) below would break a live
		// iterator over the set.
		AbstractCluster[] clusterArray =clustering.toArray(new AbstractCluster[0]);
		AbstractCluster c;
		for(int i=0; i<clusterArray.length; i++){
			c=clusterArray[i];
			if(c.size()==1){
				p = c.iterator().next();
				Iterator<Pixel> neighbourIt = d.neighbourhood(p.getRow(), p.getColumn(), 1);
				Set<AbstractCluster> candidates = new HashSet<>();
				while(neighbourIt.hasNext()){
					try{
						Pixel neighbour = neighbourIt.next();
						// The neighbourhood can include p itself, so it is excluded to keep its
						// own singleton cluster out of the candidates.
						if(!neighbour.equals(p)){
							AbstractCluster neighbourCluster=neighbour.getCluster();
							candidates.add(neighbourCluster);
						}
					}
					catch(NullPointerException e){
						continue;
					}
				}
				// This local d hides the Data field d for the rest of this block.
				float d, minD = Float.POSITIVE_INFINITY;
				ArrayList<ArrayList<Float>> reassignStat = null;
				AbstractCluster reassignedCluster = null;
				for (AbstractCluster neighbourCluster : candidates) {
					ArrayList<ArrayList<Float>> stat = neighbourCluster.computeStatistics(p);				
					d = h.h(stat, epsilon, weigths);
					// The comparison is strict, so when two candidates tie, the first one met in
					// HashSet order is kept.
					if (d < minD) {
						minD = d;
						reassignedCluster = neighbourCluster;
						reassignStat = stat;
					}						
				}
				// With no candidate, the pixel stays in its singleton cluster and is not counted.
				if (reassignedCluster != null) {
					reassignedCluster.add(p);
					reassignedCluster.updateStatistics(reassignStat);
					p.setCluster(reassignedCluster);
					clustering.remove(c);
					reassigned++;
				}
			}
		}
		// Ids are reassigned 1..n in compareTo order; for example, three remaining clusters get
		// ids 1, 2 and 3.
		int idCluster = 1;
		HashSet<AbstractCluster> enumertedClustering = new HashSet<>();
		for(AbstractCluster c1 : new TreeSet<AbstractCluster>(getClustering())){
			c1.setId(idCluster++);
			enumertedClustering.add(c1);
		}
		clustering=enumertedClustering;
		return reassigned;
	}
	
	/**
	 * merges clusters pairwise as long as the merged cluster is homogeneous
	 */
	public void merge() {
		// Makes one greedy pass in which cluster i absorbs each later cluster whose merge with it
		// stays homogeneous. After a merge, jCandidate is not advanced because the list shifted
		// left: with [A,B,C], if A+B passes the list becomes [AB,C], and AB+C is then tested at
		// index 1. Earlier positions are not revisited.
		List<AbstractCluster> candidates = new ArrayList<>(clustering);
		int iCandidate = 0;
		while (iCandidate < candidates.size()) {
			int jCandidate = iCandidate + 1;
			while (jCandidate < candidates.size()) {
				AbstractCluster mergeCluster = candidates.get(iCandidate).merge(candidates.get(jCandidate));
				ArrayList<ArrayList<Float>> mergeStat = mergeCluster.getStatistics();
				if (h.verify(mergeStat, epsilon, weigths)) {
					candidates.set(iCandidate, mergeCluster);
					candidates.remove(jCandidate);
				}
				else {
					jCandidate++;
				}
			}
			iCandidate++;
		}
		int idCluster = 1;
		for (AbstractCluster c : candidates) {
			c.setId(idCluster++);
			// Points each pixel at its final cluster, so Pixel.getCluster matches the renumbered
			// set.
			for (Pixel p : c) 
				p.setCluster(c);
		}
		clustering = new HashSet<>(candidates);
	}
	
	/**
	 * @param numClusters number of labeled clusters to reach by merging adjacent clusters
	 */
	public void merge(int numClusters) {
		// Adjacency is computed once per cluster here and then updated after each merge, not
		// recomputed.
		clusteringMerge = d.initializeClusterMerge(clustering);
		HashMap<AbstractCluster, Set<AbstractCluster>> clusterNeighbourhoods = new HashMap<>();
		for(AbstractCluster c : clusteringMerge){
			clusterNeighbourhoods.put(c, c.neighbour(d));
		}
		// Only labeled clusters count toward the target, so unlabeled clusters can remain beyond
		// numClusters.
		while(sizeUnderLabels(clusteringMerge) > numClusters){
			AbstractCluster tempC1, tempC2, tempMergeCluster, c1 = null, c2 = null, mergeCluster = null;
			ArrayList<ArrayList<Float>> mergeStat;
			Set<AbstractCluster> neighbourhoodC;
			
			// This local d hides the Data field inside the loop; the neighbour(d) call above runs
			// outside this scope and receives the field.
			float d, hMin = Float.MAX_VALUE;
			//select two similar clusters to merge
			for (Iterator<AbstractCluster> iteratorC1 = new TreeSet<AbstractCluster>(clusteringMerge).iterator(); iteratorC1.hasNext();) {
				tempC1 = iteratorC1.next();
				Set<AbstractCluster> tempNeigbourhood = clusterNeighbourhoods.get(tempC1);
				for(Iterator<AbstractCluster> iteratorC2 = tempNeigbourhood.iterator(); iteratorC2.hasNext();){
					tempC2 = iteratorC2.next();
					// Each adjacent pair is scored once, from the side that compares greater,
					// since adjacency is stored in both directions.
					if(tempC1.compareTo(tempC2) <= 0){
						continue;
					}
					else{
						tempMergeCluster = tempC1.merge(tempC2);
						mergeStat = tempMergeCluster.getStatistics();
						d=h.h(mergeStat, epsilon, weigths);
						if(d < hMin) {	
							hMin = d;
							c1 = tempC1;
							c2 = tempC2;
							mergeCluster = tempMergeCluster;
							
						}
					}
				}
			}
			// With no adjacent pair left, merging stops even if the labeled count is still above
			// numClusters.
			if(mergeCluster==null){
				break;
			}
			//rebuild topological relationship
			for (Pixel p : mergeCluster) p.setMergedCluster(mergeCluster);
			clusteringMerge.remove(c1);
			clusteringMerge.remove(c2);
			clusteringMerge.add(mergeCluster);

			// c1's neighbour set is reused for the merged cluster: it becomes the union of both
			// neighbour sets minus c1 and c2.
			neighbourhoodC= clusterNeighbourhoods.get(c1);
			neighbourhoodC.addAll(clusterNeighbourhoods.get(c2));
			neighbourhoodC.remove(c1);
			neighbourhoodC.remove(c2);
						
			clusterNeighbourhoods.remove(c1);
			clusterNeighbourhoods.remove(c2);
			clusterNeighbourhoods.put(mergeCluster, neighbourhoodC);
			
			// Each former neighbour swaps its references to c1 and c2 for the merged cluster,
			// keeping adjacency symmetric.
			for(AbstractCluster c : neighbourhoodC){
				Set<AbstractCluster> neighbourC = clusterNeighbourhoods.get(c);
				neighbourC.remove(c1);
				neighbourC.remove(c2);
				neighbourC.add(mergeCluster);
			}
		}
		List<AbstractCluster> candidates = new ArrayList<>(clusteringMerge);
		int idCluster = 1;
		for (AbstractCluster c : candidates) {
			c.setId(idCluster++);
			for (Pixel p : c) 
				p.setMergedCluster(c);
		}
		clusteringMerge = new HashSet<>(candidates);
	}
	
	
	/**
	 * @param numClusters number of clusters to reach
	 * 
	 * This is a brute force search
	 */
	public void agglomenrativeMerge(int numClusters) {
		clusteringMerge = d.initializeClusterMerge(clustering);
		// Unlike merge(int), this counts every cluster, labeled or not, and ignores adjacency.
		while(clusteringMerge.size() > numClusters){
			
			AbstractCluster tempC1, tempC2, tempMergeCluster, c1 = null, c2 =null,mergeCluster = null;
			ArrayList<ArrayList<Float>> mergeStat;
			float d, hMin = Float.MAX_VALUE;
			Iterator<AbstractCluster> iteratorC2, iteratorC1;
			// i and j limit the inner loop to clusters before tempC1 in TreeSet order, so each
			// unordered pair is scored once. With [A,B,C] the pairs are (B,A), (C,A) and (C,B),
			// which means n(n-1)/2 trial merges per round.
			int i=0,j;
			TreeSet<AbstractCluster> merge = new TreeSet<AbstractCluster>(clusteringMerge);
			for (iteratorC1 = merge.iterator(); iteratorC1.hasNext();) {
				tempC1 = iteratorC1.next();
				j=0;
				for(iteratorC2= merge.iterator(); iteratorC2.hasNext();){
					if(j==i){
						break;
					}
					tempC2=iteratorC2.next();
					tempMergeCluster = tempC1.merge(tempC2);
					mergeStat = tempMergeCluster.getStatistics();
					d=h.h(mergeStat, epsilon, weigths);
					if(d < hMin) {	
						hMin = d;
						c1 = tempC1;
						c2 = tempC2;
						mergeCluster = tempMergeCluster;
						
					}
					j++;
				}
				i++;
			}
			// The best-scoring pair over all clusters is replaced by its merge, reducing the count
			// by one per round.
			for (Pixel p : mergeCluster) p.setMergedCluster(mergeCluster);
			clusteringMerge.remove(c1);
			clusteringMerge.remove(c2);
			clusteringMerge.add(mergeCluster);
		}
		List<AbstractCluster> candidates = new ArrayList<>(clusteringMerge);
		int idCluster = 1;
		for (AbstractCluster c : candidates) {
			c.setId(idCluster++);
			for (Pixel p : c) 
				p.setMergedCluster(c);
		}
		clusteringMerge = new HashSet<>(candidates);
	}
	
	@Override
	public String toString() {
		// Lists only non-singleton clusters, one per line, in compareTo order.
		String cStr = "";
		for (AbstractCluster c : new TreeSet<AbstractCluster>(clustering)) {
			if (c.size() > 1)
				cStr = cStr + c.toString() + "\n";
		}
		return cStr;
	}
	
	public int countNonSingleton() {
		int ct = 0;
		for (AbstractCluster c : clustering) {
			if (c.size() > 1)
				ct++;
		}
		return ct;
	}
	public int countMergeNonSingleton() {
		int ct = 0;
		for (AbstractCluster c : clusteringMerge) {
			if (c.size() > 1)
				ct++;
		}
		return ct;
	}
	
	
	/**
	 * Each c.purity() gives {classified, correct}, and the result is total correct over total
	 * classified. For example, {10,8} and {5,5} give 13/15 ≈ 0.867; zero classified pixels give
	 * NaN.
	 */
	public float purity() {
		int[] s;
		int classified=0, correctlyClassified=0;
		for (AbstractCluster c : clustering) {
			s=c.purity();
			classified+=s[0];
			correctlyClassified+=s[1];
			
		}
		return (float)correctlyClassified/classified;
	}
	
	/**
	 * Same ratio as purity(), computed over the merged clustering.
	 */
	public float purityMergedClustering() {
		int[] s;
		int classified=0, correctlyClassified=0;
		for (AbstractCluster c : clusteringMerge) {
			s=c.purity();
			classified+=s[0];
			correctlyClassified+=s[1];
		}
		return (float)correctlyClassified/classified;
	}
	
	
	/**
	 * Picks up to num pixels from labeled clusters, ordered by SizeBasedClusterComparator. First
	 * it takes the central pixel of every cluster's bounding rectangle, which can exceed num. It
	 * then fills with NW, SE, NE, SW, N, S, W and E pixels in that order, returning as soon as num
	 * is reached. A duplicate pixel adds nothing because centres is a set.
	 */
	public Set<Pixel> getCentreClusters(int num) {
		Set<Pixel> centres = new HashSet<>();
		Set<AbstractCluster> candidates= null;
		if (clusteringMerge != null)
			candidates = clusteringMerge;		
		else candidates = clustering;
		
		Set<AbstractCluster> filteredcandidates = new TreeSet<AbstractCluster>(new SizeBasedClusterComparator());
		for(AbstractCluster c:candidates)
			if(c.isLabeled)
				filteredcandidates.add(c);
		
		candidates=filteredcandidates;
	
		// Prints the number of labeled clusters considered to standard output.
		System.out.println("MERGED CLUSTERS to select centres "+candidates.size());
		for (AbstractCluster c : candidates) {
			try {
				Pixel p = c.computeMBRCluster().centralPixel();
				centres.add(p);
			}
			catch (NoCentreException e) {
			}			
		}
		// Each later pass runs only while fewer than num centres exist. A NoCentreException skips
		// that cluster for that position only.
		if (centres.size() < num) {
			for (AbstractCluster c : candidates) {
				try {
					Pixel p = c.getMBRCluster().northwestPixel();
					centres.add(p);
					if (centres.size() == num) 
						return centres;
				}
				catch (NoCentreException e) {
				}			
			}
		}
		if (centres.size() < num) {
			for (AbstractCluster c : candidates) {
				try {
					Pixel p = c.getMBRCluster().southeastPixel();
					centres.add(p);
					if (centres.size() == num) 
						return centres;
				}
				catch (NoCentreException e) {
				}			
			}
		}
		if (centres.size() < num) {
			for (AbstractCluster c : candidates) {
				try {
					Pixel p = c.getMBRCluster().northeastPixel();
					centres.add(p);
					if (centres.size() == num) 
						return centres;
				}
				catch (NoCentreException e) {
				}			
			}
		}
		if (centres.size() < num) {
			for (AbstractCluster c : candidates) {
				try {
					Pixel p = c.getMBRCluster().southwestPixel();
					centres.add(p);
					if (centres.size() == num) 
						return centres;
				}
				catch (NoCentreException e) {
				}			
			}
		}
		if (centres.size() < num) {
			for (AbstractCluster c : candidates) {
				try {
					Pixel p = c.getMBRCluster().northPixel();
					centres.add(p);
					if (centres.size() == num) 
						return centres;
				}
				catch (NoCentreException e) {
				}			
			}
		}
		if (centres.size() < num) {
			for (AbstractCluster c : candidates) {
				try {
					Pixel p = c.getMBRCluster().southPixel();
					centres.add(p);
					if (centres.size() == num) 
						return centres;
				}
				catch (NoCentreException e) {
				}			
			}
		}
		if (centres.size() < num) {
			for (AbstractCluster c : candidates) {
				try {
					Pixel p = c.getMBRCluster().westPixel();
					centres.add(p);
					if (centres.size() == num) 
						return centres;
				}
				catch (NoCentreException e) {
				}			
			}if (centres.size() < num) {
				for (AbstractCluster c : candidates) {
					try {
						Pixel p = c.getMBRCluster().eastPixel();
						centres.add(p);
						if (centres.size() == num) 
							return centres;
					}
					catch (NoCentreException e) {
					}			
				}
				return centres;
			}
			else return centres;
		}
		else	return centres;
	}
	
	/**
	 * Counts clusters whose isLabeled flag is set; merge(int) uses it as its stopping test.
	 */
	static int sizeUnderLabels(Set<AbstractCluster> candidates) {
		int size = 0;
		for(AbstractCluster c : candidates){
			if(c.isLabeled){
				size++;
			}
		}
		return size;
	}
	
}
