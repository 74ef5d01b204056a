/*
 * Reads per-trial accuracy figures from text reports and groups them by training-set size. For
 * each size it computes the mean and population standard deviation. It then prints LaTeX table
 * rows that put these next to a single cluster-based result per size. The extract, avg and stdev
 * methods must run in that order, because stdev needs the means.
 */
package utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EvalauteClusterBasedTraining {

	
	/**
	 * Directory used by extract; extractSocrate reads from the directory passed to it instead.
	 */
	static String path="D:\\hardisk\\Documenti\\Papers\\Persona\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\randomasampling\\";
	
   public static void main(String[] args) throws IOException{
	   
	   
	    String name ="indian";
	    int sizeI[]={103, 205, 308,410,513};
	      
	    Map<Integer,List<Couple>> m=extract(name, sizeI);
	    
	    
	    Map<Integer,Couple> avg=avg(m);
	    
	    
	    Map<Integer,Couple> dev=stdev(m,avg);
	    
	   
	    // This local variable shadows the static path, so extract keeps reading from the static
	    // directory.
	    String path="D:\\hardisk\\Documenti\\Papers\\Persona\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\indian\\";
	    
	    Map<Integer,Couple> mSoctrate=extractSocrate(path, name, sizeI);
	    
	    
	    name ="salinas";
	    int sizeS[]={542 ,1083,1624, 2166 ,2707};
	    m=extract(name, sizeS);
	    
	    System.out.println(m);
	    
	    
	    avg=avg(m);
	    
	   
	    dev=stdev(m,avg);
	   
	   
	    path="D:\\hardisk\\Documenti\\Papers\\Persona\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\paviasalinas\\";
	    mSoctrate=extractSocrate(path, name, sizeS);
	    
	    
	    for(int s:sizeS){
		
		// Each row holds dataset, size, mean±deviation for the suffix-2 metrics, then the
		// cluster-based values; every size must have an entry in all three maps.
		System.out.println(name+"&"+s+"&"+avg.get(s).latex(dev.get(s))+"&"+mSoctrate.get(s).latex());
	}
	   

    }

	/**
	 * Sums every trial per size and divides by the count, e.g. overall accuracies 80 and 90 give
	 * 85; an empty list would give NaN.
	 */
	static Map<Integer,Couple> avg(Map<Integer,List<Couple>> m) {
		
		Map<Integer,Couple> avg=new HashMap<>();
		for(Integer size:m.keySet()){
			List<Couple>values=m.get(size);
			Couple avgTemp=new Couple();
			for(Couple x:values){
				avgTemp.sum(x);
			}
			
			avgTemp.div(values.size());
			avg.put(size,avgTemp);
		}
		return avg;
	}
	
	/**
	 * Divides by n, not n-1, e.g. 80 and 90 around mean 85 give (25+25)/2=25, whose root is 5.
	 */
	static Map<Integer,Couple> stdev(Map<Integer,List<Couple>> m,Map<Integer,Couple> avg) {
		
		Map<Integer,Couple> stdev=new HashMap<>();
		for(Integer size:m.keySet()){
			List<Couple>values=m.get(size);
			Couple avgVal=avg.get(size);
			Couple devTemp=new Couple();
			for(Couple x:values){
				devTemp.sum(x,avgVal);
			}
			
			devTemp.div(values.size());
			devTemp.sqrt();
			stdev.put(size,devTemp);
		}
		return stdev;
	}

	/**
	 * For each size it reads 20 trial files. The first accuracy block fills the suffix-1 metrics,
	 * and the first block after a line containing "GO" fills the suffix-2 metrics. Overall
	 * accuracy, average accuracy and kappa must sit on three consecutive lines. A missing marker
	 * makes readLine return null, and indexOf then throws NullPointerException.
	 */
	private static Map<Integer, List<Couple>> extract(String name, int[] size) throws IOException {
		Map<Integer,List<Couple>> m=new HashMap<>();
	   
	   
	   
	    for (int i=0; i<size.length;i++){
	    	
	    	int s=size[i];
	    	m.put(s, new LinkedList<>());
	    	
	    	for(int trial=0;trial<20;trial++){
	    		
	    	
	    	FileReader r=new FileReader(new File(path+"Baseline"+name+"PCA50.0Scale"+s+"_"+trial+".txt"));
	    	BufferedReader bf=new BufferedReader(r);
	    	
	    	
	    	String line=bf.readLine();
	    	while(line.indexOf("accuracy:overall accuracy:")==-1){
	    		line=bf.readLine();
	    	}
	    	Couple c=new Couple();
	    	
	    	c.oa1=new Float(line.replace("accuracy:overall accuracy:",""));
	    	
	    	line=bf.readLine();
	    	
	    	c.aa1=new Float(line.replace("average accuracy:",""));
	    	
	    	line=bf.readLine();
	    	
	    	c.k1=new Float(line.replace("kappa:",""));
	    	
	    	// This search starts on the kappa line just read.
	    	while(line.indexOf("GO")==-1){
	    		line=bf.readLine();
	    	}
	    	
	    	while(line.indexOf("accuracy:overall accuracy:")==-1){
	    		line=bf.readLine();
	    	}
	    	
	    	
	    	
	    	c.oa2=new Float(line.replace("accuracy:overall accuracy:",""));
	    	
	    	line=bf.readLine();
	    	
	    	c.aa2=new Float(line.replace("average accuracy:",""));
	    	
	    	line=bf.readLine();
	    	
	    	
	    	c.k2=new Float(line.replace("kappa:",""));
	    	
	    	m.get(s).add(c);
	    	
	    	bf.close();
	    	
	    	}
	    	
	     }
	    return m;	    
	}
	
	
	/**
	 * Reads one report per size, with every other parameter fixed in the file name, and fills only
	 * the suffix-2 metrics.
	 */
	private static Map<Integer,Couple> extractSocrate(String path,String name,int []size) throws IOException {
		Map<Integer,Couple> m=new HashMap<>();
		
		for(int i=0;i<size.length;i++){
			
			int s=size[i];
			
			FileReader r=null;
			BufferedReader bf=null;
			
			String pca="pca";
			String pcaNum="50.0";
			String go="go";
			String scale="scale";

			String R="7";
			String eps="0.05";
			
			try{
		  	 r=new FileReader(new File(path+"AA"+name+pca+go+scale+"sccclassifier"+pcaNum+"wSr"+R+"eps"+eps+"hminmaxavgthLhTh0.95nC"+s+".txt"));
		     bf=new BufferedReader(r);
			}catch(IOException e){
				 pca=pca.replace("pca","pcaExists");
				 go=go.replace("go","goExists");
				 scale=scale.replace("scale","scaleExists");
				 
				 r=new FileReader(new File(path+"AA"+name+pca+go+scale+"sccclassifier"+pcaNum+"wSr"+R+"eps"+eps+"hminmaxavgthLhTh0.95nC"+s+".txt"));
			     bf=new BufferedReader(r);
			}
		     
		     String line=bf.readLine();
		     
		     while(line.indexOf("accuracy:overall accuracy:")==-1){
		    		line=bf.readLine();
		    	}
		     
		     Couple c=new Couple();
		     
		     c.oa2=new Float(line.replace("accuracy:overall accuracy:",""));
		     line=bf.readLine();
		     c.aa2=new Float(line.replace("average accuracy:",""));
		     line=bf.readLine();
		     c.k2=new Float(line.replace("kappa:",""));
		     
		     
		     m.put(s, c);
             bf.close();
		     
		}
	     
		
	
		return m;
	}
	
	

}
