/*
 * Runs one step of an image-analysis pipeline, chosen by a space-separated flag string: scaling,
 * PCA, a radius-based "go" transform, clustering followed by merging, or classification.
 * setServiceLine stores the string, and optionally a weight list. compute parses the flags into
 * fields, loads Data, runs the chosen step, prints timings and confusion matrices and returns the
 * same text. Fields persist across calls on one instance, so option 7 needs an earlier clustering
 * call, and weights from option 2 feed a later clustering call.
 */
package s2ac3.data.deploy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import s2ac3.classification.Classifier;
import s2ac3.classification.ConfusionMatrix;
import s2ac3.classification.J48;
import s2ac3.classification.Logistic;
import s2ac3.classification.NaiveBayes;
import s2ac3.classification.RandomForest;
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

public class Service {
	private AbstractCClustering clustering=null;
	/**
	 * Per-feature weights. They come from setServiceLine or from d.pca, or are filled with 1.0 at
	 * clustering time. The list is stored by reference, so the in-place normalization in the count
	 * modes also changes a list passed to setServiceLine.
	 */
	private List<Float> weigths;
	private String service;
	private Data d;
	/**
	 * Target cluster count for merge, and the count passed to getCentreClusters in option 7.
	 */
	private int numClusters=100;
	private int option=5;
	private String image="";
	private float pca=0.99f;
	private int radius=5;
	private String autoWeight="S";
	private float eps=0.3f;
	private String h="minmax";
	/**
	 * "G" gives every feature the same epsilon; any other value derives a local epsilon per
	 * feature from h's statistic.
	 */
	private String th="G";
	private float hth=0.95f;
	private String R="R";
	private String learner="SVM";
	
	
	/**
	 * Replaces only the flag string; weights, parsed settings, data and clustering from earlier
	 * calls stay.
	 */
	public void setServiceLine(String serviceLine){
		this.service=serviceLine;
	}
	
	public void setServiceLine(String serviceLine, List<Float> pcaWeigths){
		setServiceLine(serviceLine);
		this.weigths=pcaWeigths;
	}
	
	public String compute() throws Exception{
		String[] args=service.split(" ");
		// Tokens are read as flag/value pairs, so flags sit at even positions. "-option 5 -epsilon
		// 0.2" sets option=5 and eps=0.2. Unknown flags are skipped, and flags not given keep
		// their previous values.
		for(int i=0;i<args.length;i=i+2){ 
			switch (args[i]){
			case "-option":
				option=new Integer(args[i+1]);
				break;
			case "-image":
				image=args[i+1];
				break;
			case "-pca":
				pca=new Float(args[i+1]);
				break;
			case "-go":
			case "-gol":
				radius=new Integer(args[i+1]);
				break;
			case "-weight":
				autoWeight=args[i+1];
				break;
			case "-epsilon":
				eps=new Float(args[i+1]);
				break;
			case "-h":
					h=args[i+1];
				break;
			case "-th":
				th=args[i+1];
				break;
			case "-hth":
				hth=new Float(args[i+1]);
				break;
			case "-nClusters":
				numClusters=new Integer(args[i+1]);
				break;
			case "-R":
				R=args[i+1];
				break;
			case "-learner":
				learner=args[i+1];
				break;
	
			}
			
		}
		long start=0, end=0;
		String output="";
		// Values outside 1–7 match no case and return an empty string.
		switch(option){
		case 1:
			//scale
			start=System.currentTimeMillis();
			// Tries image+".txt" first and, on IOException, reads image+".dmp" with the flag true;
			// image "scene" tries "scene.txt", then "scene.dmp".
			try{
				d=new Data(image+".txt");
			}catch(IOException e){
				d=new Data(image+".dmp",true);
			}
			end=System.currentTimeMillis();
			System.out.println("Scaling...");
			start=System.currentTimeMillis();
			d.scale();
			end=System.currentTimeMillis();
			System.out.println("Time Scaling data:"+(end-start));
			output+="Time Scaling data:"+(end-start)+"\n";
			// Output name appends "Scale", e.g. "sceneScale.txt".
			d.save(image+"Scale.txt");
			break;
		case 2:
			//pca
			start=System.currentTimeMillis();
			try{
				d=new Data(image+".txt");
			}catch(IOException e){
				d=new Data(image+".dmp",true);
			}
			end=System.currentTimeMillis();
			System.out.println("PCA with "+pca+"...");
			start=System.currentTimeMillis();
			// The returned weights stay in the field, so a later clustering call on this instance
			// uses them instead of unit weights.
			weigths=d.pca(pca);
			end=System.currentTimeMillis();
			System.out.println("Time PCA data:"+(end-start));
			output+="Time PCA data:"+(end-start)+"\n";
			d.save(image+"PCA"+pca+".txt");
			break;
		case 3:
			//go with spatial or descriptive distance
			start=System.currentTimeMillis();
			try{
				d=new Data(image+".txt");
			}catch(IOException e){
				d=new Data(image+".dmp",true);
			}
			end=System.currentTimeMillis();
			System.out.println("Go with weigth on "+autoWeight+" Radius="+radius+"....");
			output+="Go with weigth on "+autoWeight+" Radius="+radius+"...."+"\n";
			start=System.currentTimeMillis();
			// "S" selects spatial distance; any other value selects descriptive distance. With
			// defaults the result is saved as image+"GOS5.txt".
			if(autoWeight.equals("S"))
				d.go(radius, new SpatialEuclideanDistance());
			else
				d.go(radius, new DescriptiveEuclideanDistance());
			end=System.currentTimeMillis();
			System.out.println("Time "+autoWeight+"GO:"+(end-start));
			output+="Time "+autoWeight+"GO:"+(end-start)+"\n";
			d.save(image+"GO"+autoWeight+radius+".txt");
			break;
		// Options 4, 5 and 6 run identical clustering-and-merge code.
		case 4:
		case 5:
		case 6:
			//Cclustering mergeClusterfing
			
			start=System.currentTimeMillis();
			try{
				d=new Data(image+".txt");
			}catch(IOException e){
				d=new Data(image+".dmp",true);
			}
			end=System.currentTimeMillis();
			System.out.print("CClustering with"+eps+"....");
			output+="CClustering with"+eps+"....";
			
			if(th.equals("G")){
				System.out.println("global modality...");
				output+="global modality...\n";
			}
			else{
				System.out.println("local modality...");
				output+="local modality...\n";
			}
			// Without supplied weights each of the pixelSize features gets weight 1.0.
			if(weigths==null){
				weigths=new LinkedList<Float>();
				for(int i=0;i<d.pixelSize();++i)
					weigths.add(1.0f);
			}
			System.out.print("Feature weigths:"+weigths.toString());
			// The sum is taken before any normalization and is the divisor in the count modes.
			float sumW=0;
			for(Float w: weigths)
				sumW+=w;
			System.out.println(" with sum:"+sumW);
			start=System.currentTimeMillis();
			ArrayList<Float> epsList=new ArrayList<Float>();
			// In local mode epsilon scales with each feature's range or standard deviation: eps
			// 0.3 and a range of 10 give 3.0 for that feature.
			if(th.equals("G")){
				for(int k=0;k<d.pixelSize();++k)
					epsList.add(eps);
			}
			else{
				float [] thData=null;
				switch(h){
				case "minmax":
				case "minmaxavg":
				case "minmaxcount":
					thData=d.range();
					break;
				case "stdev":
				case "stdevavg":
				case "stdevcount":
					thData=d.stDev();
					break;
				}
					
				// Only the count modes normalize weights to sum 1, and only in local mode: [1,1,2]
				// with sum 4 becomes [0.25,0.25,0.5].
				switch(h){
				case "stdevcount":
				case "minmaxcount":
					for(int i=0;i<weigths.size();++i)
						weigths.set(i, weigths.get(i)/sumW);
					System.out.println("Normalized fature weigths:"+weigths.toString());
					break;
				}
				
				for(int k=0;k<d.pixelSize();++k)
					epsList.add(eps*thData[k]);
				System.out.println("local eps:"+epsList.toString());
			}
			HomogeneityI homogeneity=null;
			clustering=null;
			// h picks the homogeneity measure and the matching clustering family: the minmax
			// variants use clusteringMinMax and the stdev variants use clusteringStDev. The count
			// variants also take hth.
			switch(h){
			case "minmax":
				homogeneity=new HomogneityMinMax();
				clustering=new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
				break;
			case "minmaxavg":
				homogeneity=new HomogeneityAvgMinMax();
				clustering=new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
				break;
			case "minmaxcount":
				homogeneity=new HomogeneityMinMaxCount(hth);
				clustering=new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
				break;
			case "stdev":	
				homogeneity=new HomogeneityStDev();										
				clustering=new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
				break;
			case "stdevavg":
				homogeneity=new HomogeneityAvgStDev();
				clustering=new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
				break;
			case "stdevcount":
				homogeneity=new HomogeneityStDevCount(hth);
				clustering=new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
				break;
			default:throw new RuntimeException(h+": wrong homogeneity selector!");
			}
           	if(eps==0)						              // creates initialization if eps=0
				clustering.initialize();
			else								          // computes clustering
				clustering.compute();			
			end=System.currentTimeMillis();           	  // execution time for computing
    		System.out.println("Time CClustering:"+(end-start));
    		output+="Time CClustering:"+(end-start)+"\n";
    		// merge
				start=System.currentTimeMillis();
				// Merging runs whether the clustering was only initialized or fully computed.
				clustering.merge(numClusters);
				end=System.currentTimeMillis();
				System.out.println("Time CClusteringMerge:"+(end-start));
				output+="Time CClusteringMerge:"+(end-start)+"\n";
			
	
			break;
		case 7:
			//classification						
			if(clustering==null)
				throw new RuntimeException("Classifier can be called after clustering only!");
			start=System.currentTimeMillis();
			// Centres of the merged clusters become the only training pixels.
			Set<Data.Pixel> training=clustering.getCentreClusters(numClusters);
			end=System.currentTimeMillis();
			System.out.println("Selected "+training.size()+" centres");
			output+="Selected "+training.size()+" centres"+"\n";
			// The centre-selection time is added to the classifier build time in the reported
			// figure.
			long partialTime=end-start;
			start=System.currentTimeMillis();
			Instances trainingSet=d.toInstances(training);
			Classifier classifier=null;
			// Accepted learner codes are NB, RF, SVM, LOG and J48; any other value throws.
			switch(learner){
			case "NB":
				classifier=new NaiveBayes(trainingSet);
				break;
			case "RF":
				classifier=new RandomForest(trainingSet);
				break;
			case "SVM":
				classifier=new SVM(trainingSet);
				break;
			case "LOG":
				classifier=new Logistic(trainingSet);
				break;
			case "J48":
				classifier=new J48(trainingSet);
				break;
				default: throw new RuntimeException("Unsopported base classifer. The base learned can be: SVM, LOG, RF, NB, J48!");
			}
			
			end=System.currentTimeMillis();
			output+="Time Classifier:"+(partialTime+(end-start))+"\n";
			start=System.currentTimeMillis();
			// Reports a confusion matrix on the testing set, then one on the whole data set, each
			// labelled with d.labels().
			int[][] confusionMatrixT=d.testclassify(classifier);
			end=System.currentTimeMillis();
			ConfusionMatrix mT=new ConfusionMatrix(confusionMatrixT,d.labels());
			String mStringT="TESTING SET \nPredicting Time:"+(end-start)+"\n"+mT.toString();
			System.out.println(mStringT);
			output+=mStringT+"\n";
			start=System.currentTimeMillis();
			int[][] confusionMatrix=d.classify(classifier);
			end=System.currentTimeMillis();
			ConfusionMatrix m=new ConfusionMatrix(confusionMatrix,d.labels());
			String mString="DATA SET \nPredicting Time:"+(end-start)+"\n"+m.toString();
			System.out.println(m.toString());
			output+=mString+"\n";
			d.classify(classifier);
			start=System.currentTimeMillis();
			// The cluster-aided methods receive only the merge clustering, not the classifier.
			int[][] confusionMatrixT1=d.testingClusterAidedClassification(clustering.getMergeClustering());
			end=System.currentTimeMillis();
			ConfusionMatrix mT1=new ConfusionMatrix(confusionMatrixT1,d.labels());
			String mStringT1="TESTING SET \nSegmentation-aided classifier Time:"+(end-start)+"\n"+mT1.toString();
			System.out.println(mStringT1);
			output+=mStringT1+"\n";
			d.testclassify(classifier);
			start=System.currentTimeMillis();
			confusionMatrix=d.clusterAidedClassification(clustering.getMergeClustering());
			end=System.currentTimeMillis();
			output+="DATA SET\nSegmentation-aided classifier Time:"+(end-start)+"\n";
			System.out.println("DATA SET\nSegmentation-aided classifier Time:"+(end-start)+"\n");
			m=new ConfusionMatrix(confusionMatrix,d.labels());
			mString=m.toString();
			System.out.println(m.toString());
			output+=mString+"\n";
			break;
		}
		
			// Returns the accumulated log, which repeats most of what was printed.
			return output;
	}
	
	/**
	 * Returns the current weights: the supplied list, the PCA result, or the unit or normalized
	 * list built during clustering.
	 */
	public List<Float> getPcaWeigths(){
		return this.weigths;
	}
		

}
