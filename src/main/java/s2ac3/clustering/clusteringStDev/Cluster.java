/*
 * Keeps, for one cluster, the running per-dimension sum and sum of squares of its pixels' values
 * and its member count. computeStatistics builds new lists holding these totals as if the pixel
 * were added, plus the count + 1, and leaves the cluster unchanged. updateStatistics commits such
 * a triple. getStatistics and clone expose and copy the same three lists in the order [sum, sum2,
 * [count]].
 */
package s2ac3.clustering.clusteringStDev;

import java.util.ArrayList;
import java.util.Iterator;

import s2ac3.clustering.AbstractCluster;
import s2ac3.data.Data;

public class Cluster extends AbstractCluster{


	private ArrayList<Float> sum = new ArrayList<Float>();
	private ArrayList<Float> sum2 = new ArrayList<Float>();

	public Cluster(int idCluster, int size) {
		super(idCluster);
		for(int i=0; i<size; i++){
			this.sum.add(0f);
			this.sum2.add(0f);
		}
	}

	@Override
	public void updateStatistics(ArrayList<ArrayList<Float>> stat) {
		// The lists are stored by reference, not copied.
		this.sum = stat.get(0);
		this.sum2 = stat.get(1);
		this.nElement = stat.get(2);
	}

	@Override
	public ArrayList<ArrayList<Float>> computeStatistics(Data.Pixel p) {
		int i=0;
		ArrayList<ArrayList<Float>> stat = new ArrayList<ArrayList<Float>>();

		ArrayList<Float> sumStat = new ArrayList<Float>();
		ArrayList<Float> sum2Stat = new ArrayList<Float>();
		
		Iterator<Float> sumIt = this.sum.iterator();
		Iterator<Float> sum2It = this.sum2.iterator();

		// The pixel must have no more values than sum has entries, or the iterators run out.
		// Example: sum [3], sum2 [9] and pixel [2] give sum [5] and sum2 [13].
		for(Float v: p){
			sumStat.add(v+sumIt.next());
			sum2Stat.add((float)Math.pow(v,2)+sum2It.next());
		}

		stat.add(sumStat);
		stat.add(sum2Stat);
		
		ArrayList<Float> nElemnts = new ArrayList<Float>();
		nElemnts.add(this.nElement.get(0) + 1);
		stat.add(nElemnts);
		return stat;
	}

	@Override
	public ArrayList<ArrayList<Float>> getStatistics() {
		ArrayList<ArrayList<Float>> stat = new ArrayList<ArrayList<Float>>();
		stat.add(this.sum);
		stat.add(this.sum2);
		stat.add(this.nElement);
		return stat;
	}

	private void setSum(ArrayList<Float> sum) {
		this.sum = sum;
	}

	private void setSum2(ArrayList<Float> sum2) {
		this.sum2 = sum2;
	}

	@Override
	public Object clone() {
		AbstractCluster clone = new Cluster(this.idCluster, this.sum.size());
		clone.addAll(this);
		((Cluster) clone).setSum((ArrayList<Float>) this.sum.clone());
		((Cluster) clone).setSum2((ArrayList<Float>) this.sum2.clone());
		clone.setNElement((ArrayList<Float>)this.nElement.clone());
		clone.setPredictedY(this.predictedY);
		clone.setIsLabeled(this.isLabeled);
		return clone;
	}



}
