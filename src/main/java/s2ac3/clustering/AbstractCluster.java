package s2ac3.clustering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import s2ac3.data.Data;
import s2ac3.data.Data.Pixel;

/**
 * A set of pixels identified by idCluster. equals, hashCode and compareTo use only the id, so two
 * clusters with the same id count as one in sets and maps, whatever pixels they hold. Changing the
 * id while the cluster sits in a hashed or sorted collection leaves it in the wrong place there.
 */
public abstract class AbstractCluster
    extends HashSet<Pixel>
    implements
        Comparable<AbstractCluster>, Cloneable{

    protected Integer idCluster;
    protected String predictedY = null;
    
    protected ArrayList<Float> nElement;
    protected boolean isLabeled;

    protected float reliability;
    
    public AbstractCluster(int idCluster){
	super();
	predictedY = null;
	nElement = new ArrayList<Float>();
	isLabeled = false;	
        reliability = 0;
	
        this.idCluster = idCluster;
	// nElement starts with a single 0.0 entry, so it is never empty after construction.
	nElement.add(0.0f);
	
    }
    
    @Override
    public boolean add(Pixel p) {
        // The label "0" marks an unlabelled pixel. Once one pixel with any other label is added,
        // isLabeled stays true even if that pixel is removed later.
        isLabeled = isLabeled || !p.getY().equals(Pixel.unknownY);
	return super.add(p);
    }
    
    /**
     * Update statistics
     */
    public abstract void  updateStatistics(ArrayList<ArrayList<Float>> stat);

    /**
     * Compute statistics for pixel p to be added to this cluster
     * @param p the pixel to check
     * @return the statistics of the cluster with p added
     */
    public abstract ArrayList<ArrayList<Float>>  computeStatistics(Pixel p);

    /**
     * @return the statistics of the cluster 
     */
    public abstract ArrayList<ArrayList<Float>> getStatistics();

    @Override
    public String toString(){
        return("C"+idCluster+"size:"+size()+"entropy:"+reliability+":"+super.toString());	
    }

    
    @Override
    public boolean equals(Object obj){
        // This cast throws ClassCastException for an object that is not an AbstractCluster, and a
        // null argument throws NullPointerException instead of returning false.
        return(idCluster.equals( ((AbstractCluster)obj).idCluster));
    }
    
    @Override
    public int hashCode(){
        return(idCluster.hashCode());
    }
    
    /**
     * @return the idCluster
     */
    public int getId() {
        return idCluster;
    }

    /**
     * @param id the idCluster to set
     */
    public void setId(int id) {
        this.idCluster = id;
    }

    /**
     * @param predictedY the predictedY to set
     */
    public void setPredictedY(String predictedY) {
        this.predictedY = predictedY;
    }

    /**
     * @param isLabeled
     */
    public void setIsLabeled(boolean isLabeled) {
        this.isLabeled = isLabeled;
    }

    /**
     * @param nElement
     */
    public void setNElement(ArrayList<Float> nElement) {
        this.nElement = nElement;
    }

    /**
     * Some measure of cluster quality (purity)
     * @return the a[0] = number of labeled pixels; a[1] = number of the most popular label
     */    
    public int[] purity() {
        // p[0] counts labelled pixels and p[1] is the count of the most frequent label. Both stay
        // 0 when no pixel is labelled.
        int[] p = new int[2];
        HashMap<String,Integer> map = new HashMap<String, Integer>();
	
        for(Pixel v : this){ 
            if(!v.getY().equals(Pixel.unknownY)){
                p[0]++;
                try{
                    // Unboxing a missing key throws NullPointerException, which the catch below
                    // uses to start that label's count at 1.
                    int value = map.get(v.getY());
                    map.put(v.getY(), ++value);
                }
                catch(NullPointerException e){
                    map.put(v.getY(), 1);
                }
            }
        }
	
	for(Integer value : map.values()) if(value > p[1]) p[1] = value;
	
	return(p);
    }

    public abstract Object clone();
    
    /**
     * Merge a cluster to this one and update statistics. This
     * method does not change any of the containers.
     * @param other the cluster to merge
     * @return the cluster (a temporary one modified)
     */
    AbstractCluster merge(AbstractCluster other){
        // The merge works on a clone, so neither this cluster nor other is changed. Statistics are
        // updated once per added pixel, in iteration order.
        AbstractCluster temp = (AbstractCluster)clone();
        
        for(Pixel p : other){
            temp.add(p);
            ArrayList<ArrayList<Float>> stat = temp.computeStatistics(p);
            temp.updateStatistics(stat);
        }
            
        return(temp);
    }
    
    @Override
    public int compareTo(AbstractCluster o) {
        // The ordering follows the id only, which keeps it consistent with equals.
        return(new Integer(getId()).compareTo(o.idCluster));
    }
 
    /**
     * Find the most popular label in a cluster and set its frequency
     * @return the most popular prediction
     */
    public String setPredictedY(){
 
        // reliability is the entropy of the predicted labels, normalised by the log of the number
        // of distinct labels, giving a value from 0 to 1. For example, 3 pixels of A and 1 of B
        // give p of .75 and .25, and the result is about 0.81 in base-2 terms.
        reliability = 0;
        HashMap<String, Integer> ymap = new HashMap<String, Integer>();
        String trainingLabel = null;
        int totalCount = 0;
        
        for(Pixel p : this){
            try{
                String label = p.getPredictedY();
                // If several training pixels are present, the last one met in iteration wins, and
                // trainingLabel is not used afterwards.
                if(p.getIsTraining()) trainingLabel = label;
                
                if(!label.equals(Pixel.unknownY)){
                    totalCount++;
                    try{
                        int c = ymap.get(label)+1;
                        ymap.put(label, c);
                    }catch(NullPointerException e) {ymap.put(label, 1);}
                }
                
            }catch(NullPointerException e){}
        }

        // Now find the most popular label
        predictedY = null;
        int maxCount = -1;
        for(String key : ymap.keySet()){
            int value = ymap.get(key);
            float prob = (float) value/totalCount;
            
            if(prob != 0){
                // When ymap holds only one label, log(1) is 0 and this term becomes NaN. The reset
                // further down overwrites that case.
                reliability += -1.0*prob*Math.log(prob)/Math.log(ymap.size());
            }
                
            // Ties go to whichever label the HashMap iterates first, so the winner among equal
            // counts is not stable. predictedY stays null when no pixel has a non-"0" label.
            if(value > maxCount){
                maxCount = value;
                predictedY = key;
            }
        }
        
        if(ymap.size() <= 1) reliability = 0;

        return(predictedY);
    }
    
    private MBR mbr = null;
    
    MBR computeMBRCluster(){
        mbr = new MBR();
        return(mbr);
    }
    
    MBR getMBRCluster(){
        return(mbr);
    }
    
    class MBR{
	
        private int r,c,// central
                rN, cN,// north
                rS, cS,// south
                rE, cE,// east
                rW, cW,// west
                rNE, cNE,// north east
                rSE, cSE,// south east
                rSW, cSW,// south west
                rNW, cNW;// north west;

	/**
	 * The MBR is the bounding box of all pixels, labelled or not. With an empty cluster the min
	 * and max keep their sentinel values, so r and c come from MAX_VALUE and -1.
	 */
	MBR(){
            int minR, maxR,
                minC, maxC;
		
            minR = Integer.MAX_VALUE;
            minC = Integer.MAX_VALUE;
            maxR = -1;
            maxC = -1;
		
            for(Pixel p : AbstractCluster.this){
                if(p.getRow() < minR)                	minR = p.getRow();
                if(p.getRow() > maxR)                	maxR = p.getRow();

                if(p.getColumn() < minC)                minC = p.getColumn();
                if(p.getColumn() > maxC)                maxC = p.getColumn();
            }

            // The centre is the integer midpoint, rounded toward zero. For example, rows 3 to 8
            // give a centre row of 5.
            r = (minR + maxR)/2;
            c = (minC + maxC)/2;

            // These anchors follow the assignments as written: the west-side row anchors take minR
            // and the north-side column anchors take maxC.
            rSW = minR;
            rW = minR;
            rNW = minR;
    
            rSE = maxR;
            rE = maxR;
            rNE = maxR;
			
            rN = rS = r;
    
            cNE = maxC;
            cN = maxC;
            cNW = maxC;
    
            cE = cW = c;
    
            cSE = minC;
            cS = minC;
            cSW = minC;

	}
        
        /**
         * Returns the labelled pixel nearest the anchor. Distance ties keep the first pixel found.
         * The method throws if no pixel has a label other than "0".
         */
        Pixel centralPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(r,c);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }
        
        Pixel northPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rN,cN);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }

        Pixel southPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rS,cS);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }
        
        Pixel eastPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rE,cE);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }
        
        Pixel westPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rW,cW);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }
        
        Pixel northeastPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rNE,cNE);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }
        
        Pixel northwestPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rNW,cNW);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }
        
        Pixel southwestPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rSW,cSW);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }
        
        Pixel southeastPixel() throws NoCentreException{
            Pixel centre = null;
            float minD = Float.MAX_VALUE;
            for(Pixel p : AbstractCluster.this){
                // Skip pixels with no valid label
                if(p.getY().equals(Pixel.unknownY)) continue;
                
                float d = p.distance(rSE,cSE);
                if(d < minD){
                    minD = d;
                    centre = p;
                }
            }
            if(centre == null) throw(new NoCentreException("No valid centre in cluster "+toString()));
            
            return(centre);
        }

    }


    /**
     * Return the neighbourhood of the cluster i.e. the cluster is a neighbour if one of which 
     * pixels is a neighbour. A pixel is a neighbour of another if the metric distances them is <= 1
     * @param data the data holding the pixels
     * @return the set of neighbouring clusters
     */
    Set<AbstractCluster> neighbour(Data data){
        // A TreeSet ordered by id, so each neighbouring cluster appears at most once, sorted by
        // id.
        Set<AbstractCluster> neighbourSet = new TreeSet<AbstractCluster>();

        // Loop through the cluster element
        for(Pixel p : this){
	    
            Iterator<Pixel> itNeighbourhood = data.neighbourhood(p.getRow(), p.getColumn(), 1);
            // Loop through the cluster assigned to the pixel neighbourhood
            while(itNeighbourhood.hasNext()){
		try{
                    Pixel neighbour = itNeighbourhood.next();  
                    // Neighbours whose merged cluster is null raise NullPointerException here and
                    // are skipped by the catch.
                    if(neighbour.getMergedCluster().equals(this)) continue;
                    neighbourSet.add(neighbour.getMergedCluster());	    		    
		}catch(NullPointerException e) {}
            }
	}
        
        return(neighbourSet);
    }
    
    public boolean isReliable(){
        // A low entropy means the cluster is dominated by one label, so values up to 0.5 count as
        // reliable.
        if(reliability <= 0.5f) return(true);
        return(false);
    }



}
