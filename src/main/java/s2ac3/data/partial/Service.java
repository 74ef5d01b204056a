/*
 * Runs one step of a pixel-data pipeline, chosen by an option number parsed from a space-separated
 * argument line. The steps are scaling, PCA, two neighbourhood transforms, constrained clustering
 * with merging, and classification checked against that clustering. A caller stores the line with
 * setServiceLine and then calls compute, which prints progress and returns a text log of timings
 * and cluster counts. The clustering object, the loaded data and the feature weights stay in
 * fields between calls. So option 7 works only after an earlier compute on the same instance ran
 * option 5 or 6, and weights produced by option 2 feed a later clustering run.
 */
package s2ac3.data.partial;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import s2ac3.classification.Classifier;
import s2ac3.classification.ConfusionMatrix;
import s2ac3.classification.SVM;
import s2ac3.clustering.AbstractCClustering;
import s2ac3.clustering.HomogeneityAvgMinMax;
import s2ac3.clustering.HomogeneityAvgStDev;
import s2ac3.clustering.HomogeneityI;
import s2ac3.clustering.HomogeneityMinMaxCount;
import s2ac3.clustering.HomogeneityStDev;
import s2ac3.clustering.HomogeneityStDevCount;
import s2ac3.clustering.HomogneityMinMax;
import s2ac3.data.Data;
import s2ac3.data.DescriptiveEuclideanDistance;
import s2ac3.data.SpatialEuclideanDistance;

import weka.core.Instances;

public class Service 
{

	/**
	 * Per-feature weights. They come from PCA (option 2) or from the two-argument setServiceLine;
	 * if still null at clustering time they become all 1.0. The count homogeneity modes divide
	 * them by their sum in place.
	 */
	private List<Float> weigths;
	/**
	 * Survives across compute calls; option 7 reads it and throws while it is still null.
	 */
	private AbstractCClustering clustering = null;
	
	//Arguments
	private String service;
	/**
	 * Options 1 to 6 each reload this from image + ".txt"; option 7 reuses whatever the previous
	 * call left here.
	 */
	private Data d;
	/**
	 * Target cluster count for the option 6 merge, and the number of centres option 7 asks for.
	 */
	private int numClusters    	= 100;
	private int option  = 5;
	private String image  		= "";
	private float pca         = 0.99f;
	private int radius        = 5;
	/**
	 * "S" selects the spatial distance for options 3 and 4; any other value selects the
	 * descriptive distance.
	 */
	private String autoWeight = "S";
	/**
	 * In global mode this is the radius for every feature; in local mode it multiplies each
	 * feature's spread; zero makes clustering only initialise.
	 */
	private float eps			= 0.3f;
	/**
	 * Chooses both the per-feature spread (range or standard deviation) and the homogeneity test;
	 * an unknown value makes clustering throw.
	 */
	private String h = "minmax";
	/**
	 * "G" means global thresholds; any other value means local, per-feature thresholds.
	 */
	private String th = "G";
	/**
	 * Read only by the two count homogeneity variants.
	 */
	private float hth = 0.95f;
	/**
	 * Only the value "R" turns on the noise-reassignment loop after the option 5 merge.
	 */
	private String R = "R";
	
	/**
	 * Only stores the text; parsing happens on each compute call, so flags left out keep the
	 * values set by earlier calls or the defaults.
	 */
	public void setServiceLine(String serviceLine)
	{
		this.service = serviceLine;
	}
	
	/**
	 * Stores the caller's list itself, so count-mode normalisation during compute changes that
	 * same list.
	 */
	public void setServiceLine(String serviceLine, List<Float> pcaWeigths)
	{
		setServiceLine(serviceLine);
		weigths = pcaWeigths;
	}
	
	/**
	 * Parses the stored line into the fields, then runs the single step chosen by option. It
	 * builds the returned log by appending one timed entry per phase, and most entries are also
	 * printed.
	 */
	public String compute() throws Exception 
	{
		  //Reading arguments
  	  String[] args = service.split(" ");
  	  // Tokens are read as flag/value pairs, so i steps by two; e.g. "-option 3 -image img -go 7"
  	  // sets option 3, image "img" and radius 7. Unknown flags are skipped; a flag in last place
  	  // has no value token and throws an index exception; a non-numeric number throws
  	  // NumberFormatException.
  	  for(int i=0;i<args.length;i+=2)
  		  switch(args[i])
  		  {
  		  	case "-option" : option   = new Integer(args[i+1]);break;
  		  	case "-image" : image   = args[i+1]; break;
  		  	case "-pca"  : pca      = new Float(args[i+1]); break;
  		  	case "-weight" : autoWeight     = args[i+1]; break;
  		  	// Both spellings set the same radius used by options 3 and 4.
  		  	case "-gol"   :
  		  	case "-go"  : radius     = new Integer(args[i+1]); break;
  		  	case "-epsilon"  : eps     = new Float(args[i+1]); break;
  		  	case "-th" : th = args[i+1]; break;
  		  	case "-h" : h = args[i+1]; break;
  		  	case "-hth" : hth = new Float(args[i+1]); break;
  		  	case "-nClusters" : numClusters		 = new Integer(args[i+1]); break;
  		  	case "-R" : R = args[i+1]; break;
  		  }
  	  
  	  
  	// Both start at zero, so the loading entry written just below always shows 0.
  	long start = 0;
	  long end   = 0;

	 System.out.println("Loading data:" + (end-start));
	 String output = "Loading data:" + (end-start) + "\n";
	 
	  // Values outside 1 to 7 match no case, so the method returns only the loading entry.
	  switch(option)
	  {
	  	// Loading is timed but the result is overwritten before logging; only the scaling time is
	  	// kept, and the scaled data goes to image + "Scale.txt".
	  	case 1: start = System.currentTimeMillis(); 
	           d = new Data(image+".txt"); 
	           end   = System.currentTimeMillis();
	           System.out.println("Scaling...");
	           start = System.currentTimeMillis(); 
	           d.scale();
	           end   = System.currentTimeMillis();
	           System.out.println("Scaling data:" + (end-start));
	           output += "Scaling data:" + (end-start) + "\n"; 
	           d.save(image+"Scale"+".txt");
	           break;  
	      
	    case 2: start = System.currentTimeMillis(); 
	           d = new Data(image+".txt"); 
	           end   = System.currentTimeMillis();
	           System.out.println("PCA with " + pca + "...");
	           start = System.currentTimeMillis(); 
	           // The weights returned by PCA stay in the field, so a later clustering call on this
	           // instance uses them instead of the all-ones default. With pca 0.99 and image "img"
	           // the file saved is "imgPCA0.99.txt".
	           weigths = d.pca(pca);
	           end   = System.currentTimeMillis();
	           System.out.println("PCA data:" + (end-start));
	           output += "PCA data:" + (end-start) + "\n"; 
	           d.save(image+"PCA" + pca+".txt");
	           break;  
	  	  
	    case 3: start = System.currentTimeMillis(); 
	            d = new Data(image+".txt"); 
	            end   = System.currentTimeMillis();
	            System.out.println("Go with weigth on "+ autoWeight + " Radius=" + radius + "....");
	            output += "Go with weigth on "+ autoWeight + " Radius=" + radius + "...." + "\n";
	            
	            start = System.currentTimeMillis(); 
	            // Same distance choice as in option 4: spatial for "S", descriptive otherwise.
	            if(autoWeight.equals("S"))
	            	d.go(radius,new SpatialEuclideanDistance());
	            else
	            	d.go(radius,new DescriptiveEuclideanDistance());
	            
	            end   = System.currentTimeMillis();
	            System.out.println(autoWeight + "GO:" + (end-start));
	            output += autoWeight + "GO:" + (end-start) + "\n"; 
	            // The name joins image, step, weight mode and radius; e.g. "img", "S", 5 gives
	            // "imgGOS5.txt".
	            d.save(image+"GO" + autoWeight + radius+".txt");
	            break;  
	           
	    
	    case 4: start = System.currentTimeMillis();
	    	
	            d = new Data(image+".txt"); 
	            end   = System.currentTimeMillis();
	            System.out.println("GoL with weigth on "+ autoWeight + " Radius=" + radius + "....");
	            output += "GoL with weigth on "+ autoWeight + " Radius=" + radius + "...." + "\n";
	            
	            start = System.currentTimeMillis(); 
	            if(autoWeight.equals("S"))
	            	d.gol(radius,new SpatialEuclideanDistance());
	            else
	            	d.gol(radius,new DescriptiveEuclideanDistance());
	            end   = System.currentTimeMillis();
	            System.out.println(autoWeight + "GOL:" + (end-start));
	            output += autoWeight + "GOL:" + (end-start) + "\n"; 
	            
	            // Named like option 3 but with "GOL", e.g. "imgGOLS5.txt".
	            d.save(image+"GOL" + autoWeight + radius+".txt");
	            
	            break;  
	            
	    // Options 5 and 6 share loading, threshold building and clustering; they differ only in
	    // the merge step further down.
	    case 5: 
	    case 6:	start = System.currentTimeMillis(); 
            	d = new Data(image+".txt"); 
            	end   = System.currentTimeMillis();
            	System.out.print("CClustering with"+ eps+"....");
            	output += "CClustering with"+ eps+"....";
            	if(th.equals("G"))
            	{
            		System.out.println("global modality...");
            		output += "global modality..."+ "\n";
            	}
            	else
            	{
            		System.out.println("local modality...");
            		output += "local modality..."+ "\n";
            		
            	}
            	
            	// Default weights give every feature 1.0, one entry per value of pixelSize.
            	if(weigths == null)
            	{
            		weigths = new LinkedList<Float>();
            		for(int i = 0; i<d.pixelSize(); i++)
            			weigths.add(1.0f);
            	}
            	System.out.print("Feature weigths:" + weigths.toString());
            	
            	// The sum is taken before any normalisation; with three default weights it is 3.0.
            	// It is printed, and the count modes divide by it below.
            	float sumW = 0;
            	for(Float w : weigths)
            		sumW += w;
            	System.out.println(" with sum:" + sumW);
            	
            	start = System.currentTimeMillis();
            	
            	ArrayList<Float> epsList = new ArrayList<Float>(); 
            	
            	// Global mode repeats the same eps for every feature.
            	if(th.equals("G"))
            		for(int k=0;k<d.pixelSize();k++)
            			epsList.add(eps);
            	else
            	{
            		// Minmax modes take each feature's range and stdev modes its standard
            		// deviation. If h matches neither, thData stays null and the multiplication
            		// below fails before the homogeneity selector can report the bad value.
            		float[] thData = null;
            		switch(h)
            		{
            			case "minmax" :
            			case "minmaxavg":
            			case "minmaxcount": 
            				thData = d.range();
            				break;
            			case "stdev" :
	            		case "stdevcount": 
	            		case "stdevavg" : thData = d.stDev(); break; 
            		}
            		
            		switch(h)
            		{
            			// Count modes scale the weights to sum to 1; e.g. [1, 1, 2] with sum 4
            			// becomes [0.25, 0.25, 0.5]. The change is made in place on the stored
            			// list.
            			case "stdevcount": 
            			case "minmaxcount" :
            				//Normalize based on sumweight
            				for(int i=0;i<weigths.size();i++)
            					weigths.set(i,weigths.get(i)/sumW);
            				
            				System.out.println("Normalized fature weigths:" + weigths.toString());
            		}
            		
            		// Each feature's threshold is eps times its spread; e.g. eps 0.3 and a range
            		// of 20 give 6.0.
            		for(int k=0;k<d.pixelSize();k++)
            			epsList.add(eps*thData[k]);
            		System.out.println("local eps:" + epsList.toString());
            		
            	}
            	
            	
            	HomogeneityI homogeneity = null;
            	clustering = null;
            	// Each mode pairs a homogeneity test with an implementation: the minmax family
            	// uses the clusteringMinMax CClustering, the stdev family the clusteringStDev one,
            	// all built from the same data, thresholds and weights.
            	switch(h)
            	{
            		case "minmax" : 
            			homogeneity = new HomogneityMinMax();
            			clustering = new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
            			break;
            		case "stdev" : 
            			homogeneity = new HomogeneityStDev();
            			clustering = new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
            			break; 
            		case "minmaxcount" : 
            			// Only the count variants take hth.
            			homogeneity = new HomogeneityMinMaxCount(hth);
            			clustering = new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
            			break;
            		case "stdevcount" : 
            			homogeneity = new HomogeneityStDevCount(hth);
            			clustering = new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
            			break; 
            		case "minmaxavg" : 
            			homogeneity = new HomogeneityAvgMinMax();
            			clustering = new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
            			break;
            		case "stdevavg" : 
            			homogeneity = new HomogeneityAvgStDev();
            			clustering = new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
            			break;
            		default : throw new RuntimeException(h+": wrong homogeneity selector!");
            	}
            	
            	// A zero epsilon only initialises the clusters
            	if(eps == 0)
            		clustering.initialize();
            	else	
            		clustering.compute();
            	
            	// This timing starts before the threshold list is built, so it covers that work as
            	// well as clustering.
            	end   = System.currentTimeMillis();
            	System.out.println("CClustering:" + (end-start));
            	output += "CClustering:" + (end-start) + "\n";
            	System.out.println("Number of clusters:"+clustering.getClustering().size());
            	output += "Number of clusters:"+clustering.getClustering().size() + "\n";
            	System.out.println("Number of nonsingleton clusters:" + clustering.countNonSingleton());
            	output += "Number of singleton clusters:" + clustering.countNonSingleton() + "\n";
            
            	// Option 5 merges with no target and reports from getClustering; option 6 merges
            	// toward numClusters and reports from the merge clustering instead.
            	if(option==5)
        		{
	            	start = System.currentTimeMillis();
	            	clustering.merge();
	            	end = System.currentTimeMillis();
	            	System.out.println("CClusteringMerge:" + (end-start));
	            	output += "CClusteringMerge:" + (end-start) + "\n";
	            	System.out.println("Number of clusters:"+clustering.getClustering().size());
	            	output += "Number of clusters:"+clustering.getClustering().size() + "\n";
	            	System.out.println("Number of nonsingleton clusters:" + clustering.countNonSingleton());
	            	output += "Number of singleton clusters:" + clustering.countNonSingleton() + "\n";
	            	if(R.equals("R"))
	            	{
		            	start = System.currentTimeMillis();
		            	int num = 1;
		            	// num starts at 1 so the loop runs at least once; it repeats assignNoise
		            	// until a pass reassigns zero points.
		            	while(num != 0)
		            	{
		            		num = clustering.assignNoise();
		            		System.out.println(num+" noise points reassingned!");
		            	}
		            	end   = System.currentTimeMillis();
		            	output += "Remove noise by clustering:"+(end-start) + "\n";
		            	System.out.println("Noise clustering:" + (end-start) + "\n");
		            	System.out.println("Number of clusters:"+clustering.getClustering().size());
		            	output += "Number of clusters:"+clustering.getClustering().size() + "\n";
		            	System.out.println("Number of nonsingleton clusters:" + clustering.countNonSingleton());
		            	output += "Number of singleton clusters:" + clustering.countNonSingleton() + "\n";
	            	}
        		}
            	else 
            	{
            		start = System.currentTimeMillis();
            		clustering.merge(numClusters);
            		end = System.currentTimeMillis();
	            	System.out.println("CClusteringMerge:" + (end-start));
	            	output += "CClusteringMerge:" + (end-start) + "\n";
	            	System.out.println("Number of clusters:"+clustering.getMergeClustering().size());
	            	output += "Number of clusters:"+clustering.getMergeClustering().size() + "\n";
	            	System.out.println("Number of nonsingleton clusters:" + clustering.countMergeNonSingleton());
	            	output += "Number of singleton clusters:" + clustering.countMergeNonSingleton() + "\n";
            	}
            	
            	break;
            	
	      // Uses the clustering and the data left by an earlier option 5 or 6 call on this
	      // instance.
	      case 7: if(clustering == null)
	    	  		throw new RuntimeException("classifier can be called after clustering!");
	    	  	  start = System.currentTimeMillis();
            	  // The centre selection time is kept in partialTime and added to training time,
            	  // so the Classifier entry covers both.
            	  Set<Data.Pixel> training = clustering.getCentreClusters(numClusters);
            	  end = System.currentTimeMillis();
            	  System.out.println("Selected " + training.size() + " centres");
            	  output += "Selected " + training.size() + " centres" + "\n";
            	  long partialTime = end - start;
            	  start = System.currentTimeMillis();
            	  // The chosen centres become the Weka training set for the SVM.
            	  Instances trainingSet = d.toInstances(training);
            	  Classifier classifier = new SVM(trainingSet);
            	  end = System.currentTimeMillis();
            	  output += "Classifier:" + (partialTime + end - start) + "\n";
            	 
            	  start = System.currentTimeMillis(); 
            	  // The plain classifier is scored first on the testing set, then on the whole
            	  // data set.
            	  int[][] confusionMatrixT = d.testclassify(classifier);
            	  end = System.currentTimeMillis();	
            	  ConfusionMatrix mT = new ConfusionMatrix(confusionMatrixT,d.labels());
            	  String mStringT = "TESTING SET \nPredicting:" + (end - start) + "\n" + mT.toString();
            	  System.out.println(mStringT);
            	  output += mStringT + "\n";
            	  
            	  start = System.currentTimeMillis(); 
            	  int[][] confusionMatrix = d.classify(classifier);
            	  end = System.currentTimeMillis();	
            	  ConfusionMatrix m = new ConfusionMatrix(confusionMatrix,d.labels());
            	  String mString = "DATA SET \nPredicting:" + (end - start) + "\n" + m.toString();
            	  System.out.println(m.toString());
            	  output += mString + "\n"; 
            	  
            	  // The classifier is run again over the data and its matrix is not kept; the same
            	  // call is repeated before each later evaluation.
            	  d.classify(classifier);	
            	  
            	  //MERGED CLUSTERING & TESTING SET
            	  start = System.currentTimeMillis(); 
            	  // Cluster-aided scoring pairs the merged or exact clustering with the testing
            	  // set or the whole data set, giving four results here.
            	  int[][] confusionMatrixT1 = d.testingClusterAidedClassification(clustering.getMergeClustering());
            	  end = System.currentTimeMillis();	
            	  ConfusionMatrix mT1 = new ConfusionMatrix(confusionMatrixT1,d.labels());
            	  String mStringT1 = "TESTING SET \nMerged Cluster-aided classifier:" + (end - start) + "\n" + mT1.toString();
            	  System.out.println(mStringT1);
            	  output += mStringT1 + "\n";
            	  d.testclassify(classifier);
            	  
            	  //MERGED CLUSTERING & ALL DATA SET
            	  start = System.currentTimeMillis(); 
            	  confusionMatrix = d.clusterAidedClassification(clustering.getMergeClustering());
            	  end = System.currentTimeMillis();
            	  output += "DATA SET\nMerged Cluster-aided classifier:" + (end - start) + "\n";
            	  System.out.println("DATA SET\nMerged Cluster-aided classifier:" + (end - start) + "\n");
            	  m = new ConfusionMatrix(confusionMatrix,d.labels());
            	  mString = m.toString();
            	  System.out.println(m.toString());
            	  output += mString + "\n";
            	  d.classify(classifier);
            	  
            	  
            	  //EXACT CLUSTERING & TESTING SET
            	  start = System.currentTimeMillis(); 
            	  // Same test-set evaluation as above, but with the exact clustering instead of
            	  // the merged one.
            	  int[][] confusionMatrixT2 = d.testingClusterAidedClassification(clustering.getClustering());
            	  end = System.currentTimeMillis();
            	  ConfusionMatrix mT2 = new ConfusionMatrix(confusionMatrixT2,d.labels());
            	  String mStringT2 = "TESTING SET \nCluster-aided classifier:" + (end - start) + "\n" + mT2.toString();
            	  System.out.println(mStringT2);
            	  output += mStringT2 + "\n";
            	  d.classify(classifier);
            	 
            	  //EXACT CLUSTERING & ALL DATA SET
            	  start = System.currentTimeMillis(); 
            	  confusionMatrix = d.clusterAidedClassification(clustering.getClustering());
            	  end = System.currentTimeMillis();
            	  output += "DATA SET\nCluster-aided classifier:" + (end - start) + "\n";
            	  System.out.println("DATA SET\nCluster-aided classifier:" + (end - start) + "\n");
            	  m = new ConfusionMatrix(confusionMatrix,d.labels());
            	  mString = m.toString();
            	  System.out.println(m.toString());	
            	  output += mString + "\n";
            	  
            	  d.classify(classifier);
            	  
            	  //MERGED CLUSTERING & TESTING SET
            	  start = System.currentTimeMillis(); 
            	  // The NoFilter variants repeat the same four clustering and data set
            	  // combinations.
            	  int[][] confusionMatrixT3 = d.testingClusterAidedClassificationNoFilter(clustering.getMergeClustering());
            	  end = System.currentTimeMillis();	
            	  ConfusionMatrix mT3 = new ConfusionMatrix(confusionMatrixT3,d.labels());
            	  String mStringT3 = "TESTING SET \nMerged Cluster-aided classifier -No Filter:" + (end - start) + "\n" + mT3.toString();
            	  System.out.println(mStringT3);
            	  output += mStringT3 + "\n";
            	  
            	  //MERGED CLUSTERING & ALL DATA SET
            	  d.classify(classifier);
            	  start = System.currentTimeMillis(); 
            	  confusionMatrix = d.clusterAidedClassificationNoFilter(clustering.getMergeClustering());
            	  end = System.currentTimeMillis();	
            	  output += "DATA SET\nMerged Cluster-aided classifier -No Filter:" + (end - start) + "\n";
            	  System.out.println("DATA SET\nMerged Cluster-aided classifier -No Filter:" + (end - start) + "\n");
            	  m = new ConfusionMatrix(confusionMatrix,d.labels());
            	  mString = m.toString();
            	  System.out.println(m.toString());	
            	  output += mString + "\n";
            	  
            	  d.classify(classifier);
            	  
            	  //EXACT CLUSTERING & TESTING SET
            	  start = System.currentTimeMillis(); 
            	  // Exact clustering with the NoFilter variant on the testing set.
            	  int[][] confusionMatrixT4 = d.testingClusterAidedClassificationNoFilter(clustering.getClustering());
            	  end = System.currentTimeMillis();	
            	  ConfusionMatrix mT4 = new ConfusionMatrix(confusionMatrixT4,d.labels());
            	  String mStringT4 = "TESTING SET \nCluster-aided classifier -No Filter:" + (end - start) + "\n" + mT4.toString();
            	  System.out.println(mStringT4);
            	  output += mStringT4 + "\n";
            	  
            	  d.classify(classifier);	
            	  //EXACT CLUSTERING & ALL DATA SET
            	  start = System.currentTimeMillis(); 
            	  // Last of the NoFilter combinations: exact clustering over the whole data set.
            	  confusionMatrix = d.clusterAidedClassificationNoFilter(clustering.getClustering());
            	  end = System.currentTimeMillis();	
            	  output += "DATA SET\nCluster-aided classifier -No Filter:"+ (end - start) + "\n";
            	  System.out.println("DATA SET\nCluster-aided classifier -No Filter:"+ (end - start) + "\n");
            	  m = new ConfusionMatrix(confusionMatrix,d.labels());
            	  mString = m.toString();
	          	  System.out.println(m.toString());	
	          	  output += mString + "\n";
	  }
	  
	  // The log holds only the entries appended by the step that ran.
	  return output;
	  
	}

	/**
	 * Returns the stored list itself, which may already be normalised by a count-mode clustering
	 * run.
	 */
	public List<Float> getPcaWeigths() {
		return weigths;
	}

}
