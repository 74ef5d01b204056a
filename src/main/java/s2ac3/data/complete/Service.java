/*
 * Runs one step of a pixel-data pipeline chosen by a space-separated option line: scaling, PCA,
 * two radius-based weighting procedures (go and gol), clustering with merging, or classification
 * by the SVM class trained on cluster centres. setServiceLine stores the line. compute parses it
 * into fields, loads image+".txt" into a Data object for options 1 to 6, runs the step, writes
 * result files whose names carry the parameters, and returns a timing and metrics report that it
 * also prints. Parsed settings, the feature weights, the loaded Data and the clustering stay in
 * fields between calls. Option 7 therefore works only after an option 5 or 6 run on the same
 * instance, and PCA weights from option 2 feed later clustering.
 */
package s2ac3.data.complete;

import chart.ClassificationPaintedChart;
import chart.ClusterPaintedChart;
import chart.TrainingClassificationPaintedChart;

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

/*
 * Command Line
 * 
 * -pca  <minPC eg 0.9>
 * -go  <radius>
 * -gol  <radius>
 * -nClusters  <n°clusters (options 6 and 7)>
 * -option <task 1=scaling,2=pca,3="go",4="gol",5=clustering with merge,6=clustering with merge into nClusters,7=clustering with classification>
 * -image <image name>
 * -weight <"S" or "D">
 * -epsilon <epsilon>
 * -h <"minmax", "minmaxcount", "minmaxavg", "stdev", "stdevcount" or "stdevavg">
 * -th <"G" or "L">
 * -hth <homogeneity threshold>
 * -R <noise remouval strategy>
 */
public class Service {
	
	
	/**
	 * Feature weights, one per feature, shared across calls: set by the two-argument
	 * setServiceLine or by option 2, defaulted to all 1 by options 5 and 6 when null, and divided
	 * by their sum in place by the local count homogeneity modes, so later calls see the changed
	 * values.
	 */
	private List<Float> weigths;

	
	/**
	 * Clustering from the last option 5 or 6 run; option 7 reads it and throws while it is still
	 * null.
	 */
	private AbstractCClustering clustering=null;
	
	private String service;
	/**
	 * Data loaded by options 1 to 6; option 7 does not reload it and uses whatever the previous
	 * clustering run left here.
	 */
	private Data d;
	/**
	 * Defaults below apply until a line overrides them; values parsed in one compute call persist
	 * into the next, so a later line only needs the flags it changes.
	 */
	private int numClusters=100;
	private int option= 5;
	private String image="";
	private float pca=0.99f;
	private int radius=5;
	private String autoWeight="S";
	private float eps=0.3f;
	private String h="minmax";
	private String th="G";
	private float  hth=0.95f; 
	
	
	private String R="R";
	
	
	/**
	 * Stores the option line unparsed; nothing is checked until compute.
	 */
	public void setServiceLine(String s){
		service=s;
	}
		
	/**
	 * Also replaces the feature weights, so options 5 and 6 use these instead of unit weights;
	 * passing null brings back the unit default on the next clustering run.
	 */
	public void setServiceLine(String s, List<Float> pcaWeigths){
		setServiceLine(s);
		weigths=pcaWeigths;
	}
	
	
	
	/**
	 * Parses the stored line into the fields, then runs the task chosen by option and returns the
	 * accumulated report; an option outside 1 to 7 matches no case and returns only the first
	 * report line.
	 */
	public String compute() throws Exception{
		
		
		
		//scan the line
		String[] args=service.split(" ");
		// Tokens are read as flag-value pairs, so the loop steps by 2; an odd token count throws
		// ArrayIndexOutOfBoundsException on the last flag, a doubled space yields an empty token
		// that shifts the pairing, unknown flags are skipped silently, and malformed numbers throw
		// NumberFormatException.
		for(int i=0;i<args.length;i+=2)
			switch(args[i]){
				case "-pca":{
					pca=new Float(args[i+1]);
					break;
				}
				// -go and -gol both set the same radius; which procedure uses it depends only on
				// option.
				case "-go":{
					radius=new Integer(args[i+1]);
					break;
				}
				case "-gol":{
					radius=new Integer(args[i+1]);
					break;
				}
				case "-nClusters" :{
					numClusters=new Integer(args[i+1]);
					break;
				}
				case "-option":{
					option =new Integer(args[i+1]);
					break;
				}
				case "-image" :{
					image=args[i+1];
					break;
				}
				case "-weight" :{
					autoWeight=args[i+1];
					break;
				}
				case "-epsilon" :{
					eps=new Float(args[i+1]);
					break;
				}
				case "-h" :{
					h=args[i+1];
					break;
				}
				case "-th" :{
					th=args[i+1];
					break;
				}
				case "-R" :{
					R=args[i+1];
					break;
				}
				case "-hth" :{
					hth=new Float(args[i+1]);
					break;
				}

	
			}

		
		// The same two timers are reused for every measured step, each result being t1 minus t0 in
		// milliseconds; both are still zero here, so this first line reports 0.
		long t0=0, t1=0;
		String output="";
		System.out.println("Loading data:"+(t1-t0));	
		output+="Loading data:"+(t1-t0)+"\n";
		
		switch(option){
			// Each of options 1 to 4 loads image.txt, transforms the data and saves it under a
			// name built from the image and the parameter; for example image "a" with radius 5 and
			// weight S gives aGOS5.txt in option 3.
			case 1:{	// Scaling		
				
				
					t0= java.lang.System.currentTimeMillis();
					d=new Data(image+".txt");
					t1= java.lang.System.currentTimeMillis();
					
					System.out.println("Scaling...");
					t0= java.lang.System.currentTimeMillis();
					d.scale();
					t1= java.lang.System.currentTimeMillis();
					
					System.out.println("Scaling data:"+(t1-t0));	
					output+="Scaling data:"+(t1-t0)+"\n";
					
					d.save(image+"Scale"+".txt");
					
					break;
			}
				
			case 2:{	//PCA
					
					t0=java.lang.System.currentTimeMillis();
					d=new Data(image+".txt");
					t1=java.lang.System.currentTimeMillis();
					System.out.println("PCA with "+pca+"...");
					
					t0=java.lang.System.currentTimeMillis();
					// The returned list replaces the shared feature weights, so a later option 5
					// or 6 call on this instance clusters with them.
					weigths=d.pca(pca);
					t1=java.lang.System.currentTimeMillis();
					System.out.println("PCA data:"+(t1-t0));	
					output+="PCA data:"+(t1-t0)+"\n";
					d.save(image+"PCA"+pca+".txt");
					
					break;
			}
			
			case 3:{	//auto weight procedure (GO)
					
					t0=java.lang.System.currentTimeMillis();
					d=new Data(image+".txt");
					t1=java.lang.System.currentTimeMillis();
					System.out.println( "Go with weigth on "+autoWeight+" Radius="+radius+"....");
					output+= "Go with weigth on "+autoWeight+" Radius="+radius+"....\n";
					t0=java.lang.System.currentTimeMillis();
					// Any weight value other than S, not only D, selects the descriptive distance.
					if(autoWeight.equals("S"))
						d.go(radius,new SpatialEuclideanDistance());				
					else
						d.go(radius,new DescriptiveEuclideanDistance());
					t1=java.lang.System.currentTimeMillis();
					System.out.println(autoWeight+"GO:"+(t1-t0));
					output+=autoWeight+"GO:"+(t1-t0)+"\n";
					d.save(image+"GO"+autoWeight+radius+".txt");
					
					break;
			}
			
			case 4:{	// auto weight procedure (GoL)
					t0=java.lang.System.currentTimeMillis();
					d=new Data(image+".txt");
					t1=java.lang.System.currentTimeMillis();
					System.out.println( "GoL with weigth on "+autoWeight+" Radius="+radius+"....");
					output+="GoL with weigth on "+autoWeight+" Radius="+radius+"....\n";
					t0=java.lang.System.currentTimeMillis();
					if(autoWeight.equals("S"))
						d.gol(radius,new SpatialEuclideanDistance());				
					else
						d.gol(radius,new DescriptiveEuclideanDistance());
					t1=java.lang.System.currentTimeMillis();
					System.out.println(autoWeight+"GOL:"+(t1-t0));
					output+=autoWeight+"GOL:"+(t1-t0)+"\n";
					d.save(image+"GOL"+autoWeight+radius+".txt");
					break;
			}
			
			case 5:
			case 6: {	// clustering and filtering
				
					t0=java.lang.System.currentTimeMillis();
					d=new Data(image+".txt");
					t1=java.lang.System.currentTimeMillis();
					
					System.out.print("CClustering with"+eps+"....");
					output+="CClustering with"+eps+"....";
					// th equal to G selects global thresholds; any other value, not only L, takes
					// the local path below.
					if(th.equals("G")){
						System.out.println("global modality...");
						output+="global modality...\n";
					}
					else{
						System.out.println("local modality...");
						output+="local modality...\n";
					}
					
					// Without supplied weights each feature gets weight 1, so for 4 features w_tot
					// below is 4.
					if(weigths==null){
						weigths=new LinkedList<Float>();
						for(int i=0;i<d.pixelSize();i++)
							weigths.add(1f);
					}
					
					System.out.print("Feature weigths:"+weigths.toString());
					
					float w_tot=0;
					for(float w_i:weigths)
						w_tot+=w_i;
					System.out.println(" with sum:"+w_tot);
					
					
					
					t0=java.lang.System.currentTimeMillis();

					// One threshold per feature: in global mode every entry equals eps; in local
					// mode eps is scaled by that feature's range or standard deviation, e.g. eps
					// 0.3 and a range of 10 give 3.0.
					ArrayList<Float> epsList=new ArrayList<Float>();
					if(th.equals("G")){
						for(int k=0;k<d.pixelSize();k++)
							epsList.add(eps);
					}
					else
					{
					
						// thData stays null for an h outside the six names, so in local mode an
						// unknown selector fails with NullPointerException in the loop below
						// before the default case further down can report it.
						float thData[]=null;
								
						switch (h) {
						case "minmax":
						case "minmaxcount":
						case "minmaxavg":
							thData = d.range();
							break;
						case "stdev":
						case "stdevavg":
						case "stdevcount":
							thData = d.stDev();
							break;
						}
						// Only the count variants normalise, and only in local mode: weights 1, 1,
						// 2 with sum 4 become 0.25, 0.25, 0.5. The shared list is changed in
						// place, while w_tot keeps the old sum.
						switch (h) {
						case "minmaxcount":
						case "stdevcount":
							//normalizing weigths
							for(int i=0;i<weigths.size();i++)
							weigths.set(i, weigths.get(i)/w_tot);
					System.out.println("Normalized fature weigths:"+weigths.toString());
					break;
						}

						for(int k=0;k<d.pixelSize();k++)
							epsList.add(eps*thData[k]);
						
						
						System.out.println("local eps:"+epsList.toString());
					}
					// The minmax family pairs its homogeneity test with
					// clusteringMinMax.CClustering and the stdev family with
					// clusteringStDev.CClustering; only the count variants pass hth to their
					// homogeneity object.
					HomogeneityI homogeneity=null;
					clustering=null;
					switch (h) {
						case "minmax":
							homogeneity=new HomogneityMinMax();
							clustering= 
								new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
							break;
						case "minmaxcount":
							homogeneity=new HomogeneityMinMaxCount(hth);
							clustering= 
								new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
							break;
						case "stdev":
							homogeneity=new HomogeneityStDev();
							clustering=
									new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
							break;
						case "stdevcount":
							homogeneity=new HomogeneityStDevCount(hth);
							clustering=
									new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
							break;
						case "minmaxavg":
							homogeneity=new HomogeneityAvgMinMax();
							clustering= 
									new s2ac3.clustering.clusteringMinMax.CClustering(d,epsList,homogeneity,weigths);
							break;
						case "stdevavg":
							homogeneity=new HomogeneityAvgStDev();
							clustering=
									new s2ac3.clustering.clusteringStDev.CClustering(d,epsList,homogeneity,weigths);
							break;

						default:
							throw new RuntimeException(h+": wrong homogeneity selector!");
			
					}
						
						
					
					// An eps of exactly 0 calls initialize instead of compute; the metrics below
					// are then read from that state.
					if(eps==0)	
						clustering.initialize();
					else
						clustering.compute();
					
					
					t1=java.lang.System.currentTimeMillis();
					
					System.out.println("CClustering:"+(t1-t0));
					output+= "CClustering:"+(t1-t0)+"\n";
					
					
					// Counts are taken before merging; the same block of counts, purity and
					// indices is repeated after each later stage so the stages can be compared in
					// the report.
					System.out.println("Number of clusters:"+clustering.getClustering().size());
					output+="Number of clusters:"+clustering.getClustering().size()+"\n";

					// The console label says "nonsingleton" and the report says "singleton", but
					// both print the same countNonSingleton value.
					System.out.println("Number of nonsingleton clusters:"+clustering.countNonSingleton());
					output+="Number of singleton clusters:"+clustering.countNonSingleton()+"\n";
					
					
					float p=clustering.purity();
					System.out.println("Purity:"+p);
					output+="Purity:"+p+"\n";
					
					// Indices follow the labels printed below: 0 Rand index, 1 precision, 2
					// recall, 3 F.
					float[] mi=d.mutualClusteringInformation();
					System.out.println("Rand index:"+mi[0]);
					output+="Rand index:"+mi[0]+"\n";
					System.out.println("Precision:"+mi[1]);
					output+="Precision:"+mi[1]+"\n";
					System.out.println("Recall:"+mi[2]);
					output+="Recall:"+mi[2]+"\n";
					System.out.println("F:"+mi[3]);
					output+="F:"+mi[3]+"\n";
					
					

					System.out.println("Saving PNG of image...");
					// The PNG name encodes eps, h, th and hth; later stages reuse it with a suffix
					// such as Merge, NN or NCl.
					ClusterPaintedChart paintImage=new ClusterPaintedChart(image,d,clustering.getClustering().size(),false);
					paintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+".png");
					System.out.println("Done");

				
					// Option 5 merges without a target count and reports through getClustering;
					// option 6 merges toward numClusters and reports through the getMerge
					// accessors and mutualMergeClusteringInformation instead.
					if(option==5){
						t0=java.lang.System.currentTimeMillis();
						clustering.merge();
						t1=java.lang.System.currentTimeMillis();
								
						System.out.println("CClusteringMerge:"+(t1-t0));
						output+= "CClusteringMerge:"+(t1-t0)+"\n";
					
					
						System.out.println("Number of clusters:"+clustering.getClustering().size());
						output+="Number of clusters:"+clustering.getClustering().size()+"\n";

						System.out.println("Number of nonsingleton clusters:"+clustering.countNonSingleton());
						output+="Number of singleton clusters:"+clustering.countNonSingleton()+"\n";


						System.out.println("Purity:"+clustering.purity());
						output+="Purity:"+clustering.purity()+"\n";
					
						mi=d.mutualClusteringInformation();
						System.out.println("Rand index:"+mi[0]);
						output+="Rand index:"+mi[0]+"\n";
						System.out.println("Precision:"+mi[1]);
						output+="Precision:"+mi[1]+"\n";
						System.out.println("Recall:"+mi[2]);
						output+="Recall:"+mi[2]+"\n";
						System.out.println("F:"+mi[3]);
						output+="F:"+mi[3]+"\n";
					

						System.out.println("Saving PNG of image...");
						paintImage=new ClusterPaintedChart(image,d,clustering.getClustering().size(),false);
						paintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+ "Merge.png");
						System.out.println("Done");

						
						// Noise reassignment runs only when -R is exactly R; assignNoise is
						// repeated until a pass reassigns nothing, so the loop ends only when a
						// call returns 0.
						if(R.equals("R")){
									t0=java.lang.System.currentTimeMillis();
									int num=1;
									while(num!=0){
										num=clustering.assignNoise();
										System.out.println(num+" noise points reassingned!");
									}
									t1=java.lang.System.currentTimeMillis();
									output+="Remove noise by clustering:"+(t1-t0)+"\n";
									System.out.println("Noise clustering:"+(t1-t0)+("\n"));



									System.out.println("Number of clusters:"+clustering.getClustering().size());
									output+="Number of clusters:"+clustering.getClustering().size()+"\n";

									System.out.println("Number of nonsingleton clusters:"+clustering.countNonSingleton());
									output+="Number of singleton clusters:"+clustering.countNonSingleton()+"\n";


									System.out.println("Purity:"+clustering.purity());
									output+="Purity:"+clustering.purity()+"\n";

									mi=d.mutualClusteringInformation();
									System.out.println("Rand index:"+mi[0]);
									output+="Rand index:"+mi[0]+"\n";
									System.out.println("Precision:"+mi[1]);
									output+="Precision:"+mi[1]+"\n";
									System.out.println("Recall:"+mi[2]);
									output+="Recall:"+mi[2]+"\n";
									System.out.println("F:"+mi[3]);
									output+="F:"+mi[3]+"\n";


									System.out.println("Saving PNG of image...");
									paintImage=new ClusterPaintedChart(image,d,clustering.getClustering().size(),false);

									
									paintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+ "NN.png");
									System.out.println("Done");			
								
							}
					}
					else{
						t0=java.lang.System.currentTimeMillis();
						// numClusters is the merge target; it stays 100 unless -nClusters was
						// given in this or an earlier line.
						clustering.merge(numClusters);
						t1=java.lang.System.currentTimeMillis();
								
						System.out.println("CClusteringMerge:"+(t1-t0));
						output+= "CClusteringMerge:"+(t1-t0)+"\n";
					
					
						System.out.println("Number of clusters:"+clustering.getMergeClustering().size());
						output+="Number of clusters:"+clustering.getMergeClustering().size()+"\n";

						System.out.println("Number of nonsingleton clusters:"+clustering.countMergeNonSingleton());
						output+="Number of singleton clusters:"+clustering.countMergeNonSingleton()+"\n";

						
						
						p=clustering.purityMergedClustering();
						System.out.println("Purity:"+p);
						output+="Purity:"+p+"\n";
					
						 mi=d.mutualMergeClusteringInformation();
						System.out.println("Rand index:"+mi[0]);
						output+="Rand index:"+mi[0]+"\n";
						System.out.println("Precision:"+mi[1]);
						output+="Precision:"+mi[1]+"\n";
						System.out.println("Recall:"+mi[2]);
						output+="Recall:"+mi[2]+"\n";
						System.out.println("F:"+mi[3]);
						output+="F:"+mi[3]+"\n";


						

						System.out.println("Saving PNG of image...");
						// Passed true here, where the charts of the unmerged and option 5 results
						// pass false.
						paintImage=new ClusterPaintedChart(image,d,clustering.getMergeClustering().size(),true);
						paintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+ "NCl"+numClusters+".png");
						System.out.println("Done");
					}

					
					
				
					// Written once after either branch, under the same parameter-based name ending
					// in Map.csv.
					d.toClusterMap(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"Map.csv");

				
				
			break;
			}

			case 7:{		//supervised classification 
					
				// The line for option 7 need not repeat -image, -epsilon or -nClusters, because
				// those fields and the clustering persist from the earlier call and are reused in
				// the file names below.
				if(clustering==null) throw new RuntimeException("classifier can be called after clustering!");

				t0=java.lang.System.currentTimeMillis();
				// Centres taken from the stored clustering become the labelled training pixels;
				// the same numClusters field sets how many are requested.
				Set<Data.Pixel> training= clustering.getCentreClusters(numClusters);
				t1=java.lang.System.currentTimeMillis();
				TrainingClassificationPaintedChart trainclasspaintImage=new TrainingClassificationPaintedChart(image,d,d.labels().size(),training);
				trainclasspaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+"Training.png");
					

				
				
				System.out.println("Selected "+training.size()+" centres");
				output+="Selected "+training.size()+" centres\n";
				
				// Centre selection time is carried over and added to the classifier build time, so
				// the reported Classifier figure covers both.
				long partialTime=t1-t0;
				
				
				t0=java.lang.System.currentTimeMillis();
				
				Instances trainingSet=d.toInstances(training);
				Classifier classifier=new SVM(trainingSet);
				t1=java.lang.System.currentTimeMillis();
				
				output+="Classifier:"+(partialTime+t1-t0)+"\n";
				
				//test Set
				t0=java.lang.System.currentTimeMillis();
				// Each evaluation yields a confusion matrix over d.labels(); testclassify produces
				// the TESTING SET matrix and classify the DATA SET matrix.
				int[][] confusionMatrixT=d.testclassify(classifier);
				t1=java.lang.System.currentTimeMillis();
				ConfusionMatrix mT=new ConfusionMatrix(confusionMatrixT,d.labels());
				String mStringT="TESTING SET \nPredicting:"+(t1-t0)+"\n"+mT.toString();
				System.out.println(mStringT);
				output+=mStringT+"\n";

				//Data Set
				t0=java.lang.System.currentTimeMillis();
				int[][] confusionMatrix=d.classify(classifier);
				t1=java.lang.System.currentTimeMillis();
				ConfusionMatrix m=new ConfusionMatrix(confusionMatrix,d.labels());
				String mString="DATA SET \nPredicting:"+(t1-t0)+"\n"+m.toString();
				System.out.println(m.toString());
				output+=mString+"\n";

				ClassificationPaintedChart classpaintImage=new ClassificationPaintedChart(image,d,d.labels().size(),false);
				classpaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+"PClass.png");
				
				
				//Test Set	
				d.classify(classifier);
				t0=java.lang.System.currentTimeMillis();
				// Before each cluster-aided pass a plain classify or testclassify call is made and
				// its matrix discarded; the passes then use the merged or the unmerged clustering,
				// with and without filtering, giving four TESTING and DATA pairs.
				int[][] confusionMatrixT1=d.testingClusterAidedClassification(clustering.getMergeClustering());
				t1=java.lang.System.currentTimeMillis();
				ConfusionMatrix mT1=new ConfusionMatrix(confusionMatrixT1,d.labels());
				String mStringT1="TESTING SET \nMerged Cluster-aided classifier:"+(t1-t0)+"\n"+mT1.toString();
				System.out.println(mStringT1);
				output+=mStringT1+"\n";
				
				//Data Set	
				d.testclassify(classifier);
				t0=java.lang.System.currentTimeMillis();
				confusionMatrix=d.clusterAidedClassification(clustering.getMergeClustering());
				t1=java.lang.System.currentTimeMillis();
				output+="DATA SET\nMerged Cluster-aided classifier:"+(t1-t0)+"\n";
				System.out.println("DATA SET\nMerged Cluster-aided classifier:"+(t1-t0)+"\n");
				m=new ConfusionMatrix(confusionMatrix,d.labels());
				mString=m.toString();
				System.out.println(m.toString());
				output+=mString+"\n";
				
				classpaintImage=new ClassificationPaintedChart(image,d,d.labels().size(),false);
				classpaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+"mOClass.png");

				
				
				//Test Set	
				d.classify(classifier);
				t0=java.lang.System.currentTimeMillis();
				// Same comparison as the previous pair, but with the clustering before merging
				// from getClustering.
				int[][] confusionMatrixT2=d.testingClusterAidedClassification(clustering.getClustering());
				t1=java.lang.System.currentTimeMillis();
				ConfusionMatrix mT2=new ConfusionMatrix(confusionMatrixT2,d.labels());
				String mStringT2="TESTING SET \nCluster-aided classifier:"+(t1-t0)+"\n"+mT2.toString();
				System.out.println(mStringT2);
				output+=mStringT2+"\n";
				
				//Data Set	
				d.classify(classifier);
				t0=java.lang.System.currentTimeMillis();
				confusionMatrix=d.clusterAidedClassification(clustering.getClustering());
				t1=java.lang.System.currentTimeMillis();
				output+="DATA SET\nCluster-aided classifier:"+(t1-t0)+"\n";
				System.out.println("DATA SET\nCluster-aided classifier:"+(t1-t0)+"\n");
				m=new ConfusionMatrix(confusionMatrix,d.labels());
				mString=m.toString();
				System.out.println(m.toString());
				output+=mString+"\n";
				classpaintImage=new ClassificationPaintedChart(image,d,d.labels().size(),false);
				classpaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+"OClass.png");



				//Test Set	
				d.classify(classifier);
				t0=java.lang.System.currentTimeMillis();
				// The NoFilter variants repeat the two previous comparisons with the same merged
				// and unmerged clusterings.
				int[][] confusionMatrixT3=d.testingClusterAidedClassificationNoFilter(clustering.getMergeClustering());
				t1=java.lang.System.currentTimeMillis();
				ConfusionMatrix mT3=new ConfusionMatrix(confusionMatrixT3,d.labels());
				String mStringT3="TESTING SET \nMerged Cluster-aided classifier -No Filter:"+(t1-t0)+"\n"+mT3.toString();
				System.out.println(mStringT3);
				output+=mStringT3+"\n";
				
				//Data Set	
				d.classify(classifier);
				t0=java.lang.System.currentTimeMillis();
				confusionMatrix=d.clusterAidedClassificationNoFilter(clustering.getMergeClustering());
				t1=java.lang.System.currentTimeMillis();
				output+="DATA SET\nMerged Cluster-aided classifier -No Filter:"+(t1-t0)+"\n";
				System.out.println("DATA SET\nMerged Cluster-aided classifier -No Filter:"+(t1-t0)+"\n");
				m=new ConfusionMatrix(confusionMatrix,d.labels());
				mString=m.toString();
				System.out.println(m.toString());
				output+=mString+"\n";

				classpaintImage=new ClassificationPaintedChart(image,d,d.labels().size(),false);
				classpaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+"mONFClass.png");
				
				
				
				//Test Set	
				d.classify(classifier);
				t0=java.lang.System.currentTimeMillis();
				int[][] confusionMatrixT4=d.testingClusterAidedClassificationNoFilter(clustering.getClustering());
				t1=java.lang.System.currentTimeMillis();
				ConfusionMatrix mT4=new ConfusionMatrix(confusionMatrixT4,d.labels());
				String mStringT4="TESTING SET \nCluster-aided classifier -No Filter:"+(t1-t0)+"\n"+mT4.toString();
				System.out.println(mStringT4);
				output+=mStringT4+"\n";
				
				//Data Set	
				d.classify(classifier);
				t0=java.lang.System.currentTimeMillis();
				confusionMatrix=d.clusterAidedClassificationNoFilter(clustering.getClustering());
				t1=java.lang.System.currentTimeMillis();
				output+="DATA SET\nCluster-aided classifier -No Filter:"+(t1-t0)+"\n";
				System.out.println("DATA SET\nCluster-aided classifier -No Filter:"+(t1-t0)+"\n");
				m=new ConfusionMatrix(confusionMatrix,d.labels());
				mString=m.toString();
				System.out.println(m.toString());
				output+=mString+"\n";
				classpaintImage=new ClassificationPaintedChart(image,d,d.labels().size(),false);
				classpaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+"ONFClass.png");

				
				
				// This last chart passes true and is saved as image plus GT.png with no parameters
				// in the name, so every option 7 run on the same image writes the same file.
				classpaintImage=new ClassificationPaintedChart(image,d,d.labels().size(),true);
				classpaintImage.saveImage(image+"GT.png");
				
				break;
			}	
		}
		return output;
	}
		
	
	/**
	 * Returns the shared weight list itself, which after option 2 holds the PCA output and after a
	 * local count run holds the normalised values; a caller can hand it back through the
	 * two-argument setServiceLine.
	 */
	public List<Float> getPcaWeigths(){
		return weigths;
	}

	
	
}
