/*
 * Keeps, for one cluster, the per-dimension minimum and maximum of its pixels' values and its
 * member count. computeStatistics works on copies of min and max and returns a candidate triple
 * [min, max, [count + 1]] without changing the cluster. Only updateStatistics stores such a
 * triple, so the caller can reject a pixel by discarding it. getStatistics returns the stored
 * lists in the same order. clone copies those lists, so the copy's statistics change independently
 * of the original.
 */
package s2ac3.clustering.clusteringMinMax;

import java.util.ArrayList;

import s2ac3.clustering.AbstractCluster;
import s2ac3.data.Data;

public class Cluster extends AbstractCluster{

    private ArrayList<Float> min = new ArrayList<Float>();
    private ArrayList<Float> max = new ArrayList<Float>();

    public Cluster(int idCluster, int size) {
        super(idCluster);
        for(int i=0; i<size; i++) {
            // These starting values make the first pixel's values replace both bounds in
            // computeStatistics.
            this.max.add(Float.NEGATIVE_INFINITY);
            this.min.add(Float.MAX_VALUE);
        }
    }

    @Override
    public void updateStatistics(ArrayList<ArrayList<Float>> stat) {
        // The given lists are stored themselves, not copied, so later changes made to them through
        // another reference alter this cluster.
        this.min = stat.get(0);
        this.max = stat.get(1);
        this.nElement = stat.get(2);
        
        if(stat.get(2).get(0) != this.size())
        	System.out.println("stop");
    }

    @Override
    public ArrayList<ArrayList<Float>> computeStatistics(Data.Pixel p) {
        int i=0;
        ArrayList<ArrayList<Float>> stat = new ArrayList<ArrayList<Float>>();

        ArrayList<Float> minClone = (ArrayList<Float>) this.min.clone();
        ArrayList<Float> maxClone = (ArrayList<Float>) this.max.clone();
        
        // The pixel must have no more values than min has entries, or get(i) fails. Example: min
        // [2, 5], max [4, 5] and pixel [1, 7] give min [1, 5] and max [4, 7].
        for(Float v: p){
            
            if( minClone.get(i) > v)
                minClone.set(i, v);
            
            if(maxClone.get(i) < v)
                maxClone.set(i, v);

            i++;
        }

        stat.add(minClone);
        stat.add(maxClone);
        ArrayList<Float> nElemnts = new ArrayList<Float>();
        // The count is kept as a one-element Float list so it fits the same list-of-lists shape as
        // the bounds.
        nElemnts.add(this.nElement.get(0) + 1);
        stat.add(nElemnts);

        return stat;
    }

	@Override
	public ArrayList<ArrayList<Float>> getStatistics() {
		ArrayList<ArrayList<Float>> stat = new ArrayList<ArrayList<Float>>();
		stat.add(min);
		stat.add(max);
		stat.add(this.nElement);
		return stat;
	}

	private void setMin(ArrayList<Float> min) {
		this.min = min;
	}

	private void setMax(ArrayList<Float> max) {
		this.max = max;
	}

	@Override
	public Object clone() {
		AbstractCluster clone = new Cluster(this.idCluster, this.min.size());
		clone.addAll(this);
		((Cluster) clone).setMin((ArrayList<Float>) this.min.clone());
		((Cluster) clone).setMax((ArrayList<Float>) this.max.clone());
		
		clone.setNElement((ArrayList<Float>)this.nElement.clone());
		
		clone.setPredictedY(this.predictedY);
		clone.setIsLabeled(this.isLabeled);
		
		return clone;
	}


}
