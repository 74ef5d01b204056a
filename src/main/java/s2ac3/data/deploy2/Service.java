/*
 * Executes one pipeline step per compute call, chosen by the "-option" code in a space-separated
 * flag/value line. Parsed values are stored in fields and persist across calls, so a flag missing
 * from a later line keeps its earlier value or the field default. Options 1–3 load a dataset,
 * scale it, apply PCA or apply the go transform, then save it to temp.dmp. Options 4–6 load data,
 * cluster it and merge the clusters. Option 7 reuses the data and clustering left by the last
 * clustering call to build a classifier and report confusion matrices. Each call returns timing
 * and result text for the caller to log.
 */
package s2ac3.data.deploy2;

import java.io.File;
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
import s2ac3.clustering.clusteringMinMax.CClustering;
import s2ac3.data.Data;
import s2ac3.data.DescriptiveEuclideanDistance;
import s2ac3.data.SpatialEuclideanDistance;

import weka.core.Instances;

public class Service {

	/**
	 * Kept between calls; only options 4–6 assign it, and option 7 refuses to run while it is
	 * null.
	 */
	private AbstractCClustering clustering=null;
	private String service;
	private Data data;

	private int numClusters=100;
	private int option=5;
	private String image="";
	private float pca=0.99f;
	private int radius=5;
	private String autoWeight="S";
	private float eps=0.3f;
	private String h="minmax";
	private String th="G";
	private float hth=0.95f;
	private String R="R";
	private String learner="SVM";
	/**
	 * Per-feature weights: set by option 2 or by the two-argument setServiceLine, filled with 1.0
	 * by options 4–6 when null, and normalized in place for the count homogeneities.
	 */
	private List<Float> weigths;
	
	public void setServiceLine(String serviceLine){
		service = serviceLine;
	}
	/**
	 * Replaces the weights even when pcaWeigths is null, which makes the next clustering call
	 * rebuild them as all 1.0.
	 */
	public void setServiceLine(String serviceLine,List<Float> pcaWeigths){
		setServiceLine(serviceLine);
		weigths = pcaWeigths;			
	}
	
	public String compute() throws Exception{
		// Flags and values alternate and unknown flags are skipped; e.g. "-option 3 -image temp
		// -go 5 -weight S" sets option=3, image="temp", radius=5 and autoWeight="S".
		String[] args = service.split(" ");
		for(int i=0;i<args.length;i=i+2){
			switch(args[i]){
			case "-option": option=new Integer(args[i+1]);break;
			case "-image": image=args[i+1];break;
			case "-pca": pca=new Float(args[i+1]);break;
			case "-gol":
			case "-go": radius=new Integer(args[i+1]);break;
			case "-weight": autoWeight=args[i+1]; break;
			case "-epsilon": eps=new Float(args[i+1]); break;
			case "-h": h=args[i+1];break;
			case "-th": th=args[i+1];break;
			case "-hth": hth=new Float(args[i+1]);break;
			case "-nClusters": numClusters=new Integer(args[i+1]);break;
			case "-R": R=args[i+1];break;
			case "-learner": learner=args[i+1]; break;
			}
		}
		
		long start = 0;
		long end = 0;
		String output="";
		switch (option){
		
		// data scaling
		case 1:
			
			start = System.currentTimeMillis();
			try{
				// If image.txt cannot be read, image.dmp is loaded instead and deleted afterwards;
				// the step then writes a fresh temp.dmp for the next step.
				data = new Data(image+".txt");
			}catch(IOException e){
				data = new Data(image+".dmp");
				File f = new File(image+".dmp");
				f.delete();
			}
			end = System.currentTimeMillis();
			System.out.println("Scaling...");
			start = System.currentTimeMillis();
			data.scale();
			end = System.currentTimeMillis();
			System.out.println("Time Scaling data:"+(end-start));
			output+="Time Scaling data:"+(end-start)+"\n";
			
			data.save("temp.dmp");		
			break;
			
		// pca
		case 2:
			
			start = System.currentTimeMillis();
			try{
				data = new Data(image+".txt");
			}catch(IOException e){
				data = new Data(image+".dmp");
				File f = new File(image+".dmp");
				f.delete();
			}
			end = System.currentTimeMillis();
			System.out.println("PCA with "+pca+"...");
			start = System.currentTimeMillis();
			// The list PCA returns is kept in weigths, where getPcaWeigths exposes it.
			weigths = data.pca(pca);
			end = System.currentTimeMillis();
			System.out.println("Time PCA data:"+(end-start));
			output+="Time PCA data:"+(end-start)+"\n";
			
			data.save("temp.dmp");		
			break;
		// autoweighting
		case 3:
			
			start = System.currentTimeMillis();
			try{
				data = new Data(image+".txt");
			}catch(IOException e){
				data = new Data(image+".dmp");
				File f = new File(image+".dmp");
				f.delete();
			}
			end = System.currentTimeMillis();
			System.out.println("Go with weigth on "+autoWeight+" Radius="+radius+"....");
			output+="Go with weigth on "+autoWeight+" Radius="+radius+"....\n";
			start = System.currentTimeMillis();
			// "S" selects the spatial distance, and any other value selects the descriptive one.
			if(autoWeight.equals("S"))
				data.go(radius,new SpatialEuclideanDistance());
			else
				data.go(radius,new DescriptiveEuclideanDistance());
				
			end = System.currentTimeMillis();
			System.out.println("Time "+autoWeight+"GO:"+(end-start));
			output+="Time "+autoWeight+"GO:"+(end-start)+"\n";
			
			data.save("temp.dmp");
			break;
		
		// clustering
		case 4:
		case 5:
		case 6:
			start = System.currentTimeMillis();
			try{
				data = new Data(image+".txt");
			}catch(IOException e){
				// Unlike options 1–3, the fallback always loads temp.dmp, whatever image names.
				data = new Data("temp.dmp");
				File f = new File("temp.dmp");
				f.delete();
			}
			end = System.currentTimeMillis();
			System.out.print("CClustering with"+eps+"....");
			output += "CClustering with"+eps+"....";
			if(th.equals("G")){
				System.out.println("global modality...");
				output += "global modality...\n";
			} else {
				System.out.println("local modality...");
				output += "local modality...\n";
			}
			float[] thData = null;
			// Default: one weight of 1.0 per feature, e.g. 200 features give a sum of 200.
			if(weigths==null){
				weigths=new LinkedList<Float>();
				for(int i=0;i<data.pixelSize();i++){
					weigths.add(1.0f);
				}
			}
			System.out.print("Feature weigths:"+weigths.toString());
			float sumW = 0;
			for(float w:weigths)
				sumW+=w;
			System.out.println(" with sum:"+sumW);
			start = System.currentTimeMillis();
			ArrayList<Float> epsList = new ArrayList<Float>(); 
			// Global mode uses the same eps for every feature. Local mode scales eps by each
			// feature's range or standard deviation, e.g. eps 1.0 with ranges [0.5, 2.0] gives
			// [0.5, 2.0].
			if(th.equals("G")){
				for(int k=0;k<data.pixelSize();k++)
					epsList.add(eps);
			}
			else{
				switch(h){
				case "minmax": thData=data.range();break;
				case "stdev":thData=data.stDev();break;
				case "minmaxavg":thData=data.range();break;
				case "stdevavg":thData=data.stDev();break;
				case "minmaxcount":thData=data.range();break;
				case "stdevcount":thData=data.stDev();break;
				}
				switch(h){
					case "minmaxcount":
					case "stdevcount":
					// Divides by the sum computed above so the weights total 1, e.g. [1, 1, 2]
					// with sum 4 becomes [0.25, 0.25, 0.5].
					for(int i=0;i<weigths.size();i++){
						weigths.set(i, weigths.get(i)/sumW);
					}
					System.out.println("Normalized fature weigths:"+weigths.toString());
					break;
				}
				for(int k=0;k<data.pixelSize();k++)
					epsList.add(eps * thData[k]);					
				System.out.println("local eps:"+epsList.toString());
			}

			
			HomogeneityI homogeneity=null;
			clustering=null;
			// The minmax names use clusteringMinMax.CClustering, the stdev names use
			// clusteringStDev.CClustering, and only the count variants receive hth.
			switch(h){
				case "minmax": homogeneity=new HomogneityMinMax();
						clustering = new CClustering(data, epsList,homogeneity,weigths);
						break;
				case "minmaxavg": homogeneity=new HomogeneityAvgMinMax();
						clustering = new CClustering(data, epsList,homogeneity,weigths);
						break;
				case "minmaxcount": homogeneity=new HomogeneityMinMaxCount(hth);
						clustering = new CClustering(data, epsList,homogeneity,weigths);
						break;
				case "stdev": homogeneity=new HomogeneityStDev();
						clustering = new s2ac3.clustering.clusteringStDev.CClustering(data, epsList,homogeneity,weigths);
						break;
				case "stdevavg": homogeneity=new HomogeneityAvgStDev();
						clustering = new s2ac3.clustering.clusteringStDev.CClustering(data, epsList,homogeneity,weigths);
						break;
				case "stdevcount": homogeneity=new HomogeneityStDevCount(hth);
						clustering = new s2ac3.clustering.clusteringStDev.CClustering(data, epsList,homogeneity,weigths);
						break;
				default: throw new RuntimeException(h+": wrong homogeneity selector!");
			}
			
			
			// With eps of zero only initialize runs; otherwise compute runs. merge follows in both
			// cases.
			if(eps==0)
				clustering.initialize();
			else
				clustering.compute();
			end = System.currentTimeMillis();
			System.out.println("Time CClustering:"+(end-start));
			output+="Time CClustering:"+(end-start)+"\n";
			
			start = System.currentTimeMillis();
			clustering.merge(numClusters);
			end = System.currentTimeMillis();
			System.out.println("Time CClusteringMerge:"+(end-start));
			output+="Time CClusteringMerge:"+(end-start)+"\n";			
			
			break;
		
		case 7:
			
			// Also relies on the data field loaded by that clustering call, since option 7 loads
			// nothing itself.
			if(clustering==null)
				throw new RuntimeException("Classifier can be called after clustering only!");
			
			start = System.currentTimeMillis();
			// The reported classifier time adds this centre selection to the instance conversion
			// and the classifier construction.
			Set<Data.Pixel> training = clustering.getCentreClusters(numClusters);
			end = System.currentTimeMillis();
			System.out.println("Selected "+training.size()+" centres");
			output+="Selected "+training.size()+" centres\n";
			long partialTime=end-start;
			
			start = System.currentTimeMillis();
			Instances trainingSet = data.toInstances(training);
			Classifier classifier = null;
			switch(learner){
			case "SVM": classifier = new SVM(trainingSet);break;
			case "LOG": classifier = new Logistic(trainingSet);break;
			case "RF": classifier = new RandomForest(trainingSet);break;
			case "NB": classifier = new NaiveBayes(trainingSet);break;
			case "J48": classifier = new J48(trainingSet);break;
			default: throw new RuntimeException("Unsopported base classifer. The base learned can be: SVM, LOG, RF, NB, J48!");
			}
			end = System.currentTimeMillis();
			output+="Time Classifier:"+(partialTime+end-start)+"\n";
			
			start = System.currentTimeMillis();
			// The held-out test set is scored first, then the full dataset, whose predicted map is
			// written to PixelCMap.csv.
			int[][] confusionMatrixT = data.testclassify(classifier);
			end = System.currentTimeMillis();
			ConfusionMatrix mT = new ConfusionMatrix(confusionMatrixT,data.labels());
			String mStringT = "TESTING SET \nPredicting Time:"+(end-start)+"\n"+mT.toString();
			System.out.println(mStringT);
			output+=mStringT+"\n";

			start = System.currentTimeMillis();
			int[][] confusionMatrix = data.classify(classifier);
			end = System.currentTimeMillis();
			ConfusionMatrix m = new ConfusionMatrix(confusionMatrix,data.labels());
			

			data.toClassificationMap("PixelCMap.csv");
			String mString = "DATA SET \nPredicting Time:"+(end-start)+"\n"+m.toString();
			System.out.println(m.toString());
			output+=mString+"\n";
			

			
			// Its matrix is discarded; the call runs just before the segmentation-aided test step,
			// and testclassify likewise runs before the full-data segmentation-aided step.
			data.classify(classifier);
			start = System.currentTimeMillis();
			int[][] confusionMatrixT1 = data.testingClusterAidedClassification(clustering.getMergeClustering());
			end = System.currentTimeMillis();
			ConfusionMatrix mT1 = new ConfusionMatrix(confusionMatrixT1,data.labels());
			String mStringT1 = "TESTING SET \nSegmentation-aided classifier Time:"+(end-start)+"\n"+mT1.toString();
			System.out.println(mStringT1);
			output+=mStringT1+"\n";
			
			
			data.testclassify(classifier);
			start = System.currentTimeMillis();
			confusionMatrix = data.clusterAidedClassification(clustering.getMergeClustering());
			end = System.currentTimeMillis();
			output+="DATA SET\nSegmentation-aided classifier Time:"+(end-start)+"\n";
			System.out.println("DATA SET\nSegmentation-aided classifier Time:"+(end-start)+"\n");

			// Written after the segmentation-aided pass, so this file holds those predictions
			// rather than the pixel-level ones.
			data.toClassificationMap("MObjectCMap.csv");
			m = new ConfusionMatrix(confusionMatrix,data.labels());
			mString = m.toString();
			System.out.println(m.toString());
			output+=mString+"\n";

			break;
		
	
		}


		// For an option outside 1–7 nothing runs and the result is an empty string.
		return output;
	}
	
	/**
	 * Returns the field itself, so later in-place normalization is visible through the returned
	 * list.
	 */
	public List<Float> getPcaWeigths(){
		return weigths;
	}
}
