/*
 * Parses a space-separated string of flag/value pairs and runs one step of an image pipeline
 * chosen by -option: scaling (1), PCA (2), neighbourhood weighting (3), clustering with merge and
 * a PNG (4 to 6), or classification trained on cluster centres (7). Parsed values go into fields,
 * so they stay on the instance and carry over to later compute calls. The data, weights and
 * clustering left by earlier calls are reused: PCA weights from option 2 become the clustering's
 * feature weights, and option 7 needs the clustering and data built by a previous clustering call.
 * Each step prints its timings and also appends them to the returned text.
 */
package s2ac3.data.deploy.image;

import chart.ClassificationPaintedChart;
import chart.ClusterPaintedChart;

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

public class Service{
    
    private String service;
    /**
     * Per-feature weights, stored by reference. They stay null until option 2 runs, the
     * two-argument setServiceLine is called, or a clustering call fills in uniform weights.
     */
    private List<Float> weigths;
    private Data d;
    /**
     * Set only by options 4 to 6. Option 7 throws while this is still null.
     */
    private AbstractCClustering clustering=null;
    
    
    /**
     * These defaults apply until a flag overrides them, and overridden values persist across calls
     * on the same instance.
     */
    private int numClusters=100;
private int option=5;
private String image="";
private float pca=.99f;
private int radius=5;
private String autoWeight="S";
private float eps=.3f;
/**
 * Homogeneity selector. The clustering step accepts only stdev, stdevavg, stdevcount, minmax,
 * minmaxavg or minmaxcount.
 */
private String h="minmax";
/**
 * "G" applies one global epsilon to every feature; any other value scales epsilon per feature.
 */
private String th="G";
private float hth=.95f;
private String R="R";
private String learner="SVM";
    
    public void setServiceLine(String serviceLine){
        service=serviceLine;
    }
    /**
     * The list is kept by reference, so when compute normalizes weights in a count mode, the
     * caller's list changes too.
     */
    public void setServiceLine(String serviceLine, List<Float>pcaWeigths){
        setServiceLine(serviceLine);
        this.weigths=pcaWeigths;
    }
    
    public String compute() throws Exception{
    
    // Tokens are read in pairs, flag then value. A recognized flag at the end with no value raises
    // an index error, and repeated spaces produce empty tokens that shift the pairing.
    // Unrecognized flags are skipped together with the token after them.
    String[] args = service.split(" ");

    
    
            for(int i=0;i<args.length;i+=2)
    {
        switch(args[i])
        {
            case "-option":option=new Integer(args[i+1]);break;
            case "-image":image=args[i+1];break;
            case "-pca":pca=new Float(args[i+1]);break;
            // "-go" falls through to "-gol", so both set the radius.
            case "-go":;
            case "-gol":radius=new Integer(args[i+1]);break;
            case "-weight":autoWeight=args[i+1];break;
            case "-epsilon":eps=new Float(args[i+1]);break;
            case "-h":h=args[i+1];break;
            case "-th":th=args[i+1];break;
            case "-hth":hth=new Float(args[i+1]);break;
            case "-nClusters":numClusters=new Integer(args[i+1]);break;
            case "-R":R=args[i+1]; break;
            case "-learner":learner=args[i+1];break;
        }
    }
    
    // One start/end pair is reused for every timed phase, so each printed time covers only the
    // phase just before it.
    long start=0;
    long end=0;
    String output= "";
    switch(option)
    {
        
        case 1:start=System.currentTimeMillis();
               d=new Data(image+".txt");
               end=System.currentTimeMillis();
               System.out.println("Scaling...");
               start=System.currentTimeMillis();
               d.scale();
               end=System.currentTimeMillis();
               System.out.println("Time Scaling data:"+(end-start));
               output+="Time Scaling data:"+(end-start)+"\n";
               // For example, image "img" is read from img.txt and saved as imgScale.txt.
               d.save(image+"Scale.txt");
               break;
        case 2:start=System.currentTimeMillis();
               d=new Data(image+".txt");
               end=System.currentTimeMillis();
               System.out.println("PCA with "+pca+"...");
               start=System.currentTimeMillis();
               // Replaces any earlier weights, so a later clustering call on this instance weights
               // features by the PCA result.
               this.weigths=d.pca(pca);
               end=System.currentTimeMillis();
               System.out.println("Time PCA data:"+(end-start));
               output+="Time PCA data:"+(end-start)+"\n";
               d.save(image+"PCA"+pca+".txt");
               break;
        case 3:start=System.currentTimeMillis();
               d=new Data(image+".txt");
               end=System.currentTimeMillis();
               System.out.println("Go with weigth on "+autoWeight+" Radius="+radius+"....");
               output+="Go with weigth on "+autoWeight+" Radius="+radius+"...."+"\n";
               start=System.currentTimeMillis();
               // "S" selects the spatial distance, and any other value selects the descriptive
               // one.
               if(autoWeight.equals("S"))
                      d.go(radius,new SpatialEuclideanDistance());
               else
                      d.go(radius,new DescriptiveEuclideanDistance());
               
               end=System.currentTimeMillis();
               System.out.println("Time "+autoWeight+"GO:"+(end-start));
               output+="Time "+autoWeight+"GO:"+(end-start)+"\n";
               // For example, image "img", weight "S" and radius 5 give imgGOS5.txt.
               d.save(image+"GO"+autoWeight+radius+".txt");
               break;
               
        // Options 4, 5 and 6 fall through to the same clustering code.
        case 4: ;
        case 5: ;
        case 6: start=System.currentTimeMillis();
                d=new Data(image+".txt");
                end=System.currentTimeMillis();
                System.out.print("CClustering with"+eps+"....");
                output+="CClustering with"+eps+"....";
                if(th.equals("G"))
                {                    
                    System.out.println("global modality...");
                    output+="global modality...\n";
                }
                else
                {   
                    System.out.println("local modality...");
                    output+="local modality...\n";
                }
                
                // With no weights supplied, each of d.pixelSize() features gets weight 1. For
                // example, 3 features give [1, 1, 1] with sum 3.
                if(weigths==null)
                {
                    weigths=new LinkedList<Float>();
                    for(int i=0;i<d.pixelSize();i++)
                        weigths.add(1f);
                }
                
                System.out.print("Feature weigths:"+weigths.toString());

                // The sum is used only to normalize the weights in the count modes of local
                // thresholding.
                float sumW=0;

                for(Float w:weigths)
                    sumW+=w;

                System.out.println(" with sum:"+sumW);

                start=System.currentTimeMillis();

                ArrayList<Float> epsList = new ArrayList<Float>();
                
                
                if(th.equals("G"))
                {
                    // Global mode gives every feature the same epsilon. For example, eps 0.3 with
                    // 3 features gives [0.3, 0.3, 0.3].
                    for(int k=0;k<d.pixelSize();k++)
                        epsList.add(eps);
                }
                else
                {
                        float[] thData=null;
                     
                        // The prefix of h picks the per-feature spread: standard deviation for the
                        // stdev names, range for the minmax names.
                        switch(h)
                        {
                            case "stdev":;
                            case "stdevavg":;
                            case "stdevcount":thData=d.stDev();
                                              break;
                            case "minmax":;
                            case "minmaxavg":;
                            case "minmaxcount":thData=d.range();
                                        break;
                        }

                        switch(h)
                        {
                            case "stdevcount":;
                            // Count modes rescale the weights to sum to 1. For example, [1, 1, 2]
                            // with sum 4 becomes [0.25, 0.25, 0.5]. Because weigths is a field,
                            // these normalized values are kept for later calls.
                            case "minmaxcount": for(int i=0;i<weigths.size();i++)
                                                weigths.set(i, weigths.get(i)/sumW);
                                                System.out.println("Normalized fature weigths:"+weigths.toString());
                                                break;
                            
                        }
                        
                        // The local epsilon is the global epsilon times the feature's spread. For
                        // example, eps 0.3 and a range of 10 give 3.0.
                        for(int k=0;k<d.pixelSize();k++)
                            epsList.add(eps*thData[k]);
                         
                         System.out.println("local eps:"+epsList.toString());
                }
                
                HomogeneityI homogeneity=null;
                clustering=null;
                
                // The stdev names build the clusteringStDev variant and the minmax names build the
                // clusteringMinMax one. Only the count homogeneities receive hth.
                switch(h)
                {
                    case "stdev": homogeneity=new HomogeneityStDev();
                                  clustering = new s2ac3.clustering.clusteringStDev.CClustering(d,epsList, homogeneity,weigths);
                                  break;
                    case "stdevavg": homogeneity=new HomogeneityAvgStDev();
                                     clustering = new s2ac3.clustering.clusteringStDev.CClustering(d,epsList, homogeneity,weigths);
                                     break;
                    case "stdevcount": homogeneity=new HomogeneityStDevCount(hth);
                                       clustering = new s2ac3.clustering.clusteringStDev.CClustering(d,epsList, homogeneity,weigths);
                                       break;
                    case "minmax": homogeneity=new HomogneityMinMax();
                                   clustering = new CClustering(d,epsList, homogeneity, weigths);
                                   break;
                    case "minmaxavg": homogeneity=new HomogeneityAvgMinMax();
                                      clustering = new CClustering(d,epsList, homogeneity, weigths);
                                      break;
                    case "minmaxcount": homogeneity=new HomogeneityMinMaxCount(hth);
                                        clustering = new CClustering(d,epsList, homogeneity, weigths);
                                        break;
                    default: throw new RuntimeException(h+": wrong homogeneity selector!");
                                       
                }                
                    
                // a zero epsilon only initializes the clustering
                if(eps==0)
                        clustering.initialize();    
                else
                        clustering.compute();
                    
                end=System.currentTimeMillis();

                System.out.println("Time CClustering:"+(end-start));
                output+="Time CClustering:"+(end-start)+"\n";

                start=System.currentTimeMillis();
                // Merges down to numClusters. The merged clustering's size then sets how many
                // clusters the chart paints.
                clustering.merge(numClusters);
                end=System.currentTimeMillis();
                System.out.println("Time CClusteringMerge:"+(end-start));
                output+="Time CClusteringMerge:"+(end-start)+"\n";

                 System.out.println("Saving PNG of image...");
                 ClusterPaintedChart paintImage = new ClusterPaintedChart(image,d,clustering.getMergeClustering().size(),true);
                 // The file name encodes the parameters. For example, image "img" with defaults
                 // gives imgeps0.3hminmaxthGhTh0.95NCl100.png.
                 paintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+".png");
                 System.out.println("Done");
            
               break;
        // Depends on an earlier option 4 to 6 call on this same instance, which also left d
        // loaded; option 7 does not reload d.
        case 7: if(clustering==null)
                    throw new RuntimeException("Classifier can be called after clustering only!");
                   
                start=System.currentTimeMillis();
                // The centres of numClusters clusters become the training pixels and are turned
                // into Weka Instances for the chosen learner.
                Set<Data.Pixel> training=clustering.getCentreClusters(numClusters);
                end=System.currentTimeMillis();
                System.out.println("Selected "+training.size()+" centres");
                output+="Selected "+training.size()+" centres\n";
                // Centre selection time is kept so that the reported classifier time covers both
                // selection and training.
                long partialTime=end-start;
                start=System.currentTimeMillis();
                Instances trainingSet=d.toInstances(training);
                Classifier classifier=null;
                
        
                switch(learner)
                {
                    case "SVM": classifier = new SVM(trainingSet); break;
                    case "LOG": classifier = new Logistic(trainingSet); break;
                    case "RF": classifier = new RandomForest(trainingSet); break;
                    case "NB": classifier = new NaiveBayes(trainingSet); break;
                    case "J48": classifier = new J48(trainingSet); break;
                    // Any learner name other than the five listed stops the call here, before any
                    // classification.
                    default: throw new RuntimeException("Unsopported base classifer. The base learned can be: SVM, LOG, RF, NB, J48!");
                }
                
                    end=System.currentTimeMillis();
                    output+="Time Classifier:"+(partialTime+end-start)+"\n";
                    
                    start=System.currentTimeMillis();
                    // The testing-set matrix is computed first. Both matrices are labelled with
                    // d.labels().
                    int[][] confusionMatrixT = d.testclassify(classifier);
                    end=System.currentTimeMillis();
                    
                    ConfusionMatrix mT = new ConfusionMatrix(confusionMatrixT, d.labels());
                    String mStringT="TESTING SET \nPredicting Time:"+(end-start)+"\n"+mT.toString();
                    
                    System.out.println(mStringT);
                    output+=mStringT+"\n";
                     
                    start=System.currentTimeMillis();
                    int[][] confusionMatrix = d.classify(classifier);
                    end=System.currentTimeMillis();
                    
                ConfusionMatrix m = new ConfusionMatrix(confusionMatrix, d.labels());
                String mString="DATA SET \nPredicting Time:"+(end-start)+"\n"+m.toString();
                 
                System.out.println(m.toString());
                output+=mString+"\n";
                
                
 
                // Painted right after d.classify, with file suffix PClass.
                ClassificationPaintedChart classpaintImage = new ClassificationPaintedChart(image,d,d.labels().size(),false);
                classpaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+learner+"PClass.png");
                
                // The returned matrix is discarded, so the call matters only for its effect on d
                // before the cluster-aided testing pass on the merged clustering.
                d.classify(classifier);
                start=System.currentTimeMillis();
                int[][] confusionMatrixT1 = d.testingClusterAidedClassification(clustering.getMergeClustering());
                end=System.currentTimeMillis();
                    
                ConfusionMatrix mT1 = new ConfusionMatrix(confusionMatrixT1, d.labels());
                String mStringT1="TESTING SET \nSegmentation-aided classifier Time:"+(end-start)+"\n"+mT1.toString();
                    
                System.out.println(mStringT1);
                output+=mStringT1+"\n";
                     
                
                // This is likewise run only for its effect on d, just before the cluster-aided
                // pass over the whole data set.
                d.testclassify(classifier);
                
                start=System.currentTimeMillis(); 
                confusionMatrix = d.clusterAidedClassification(clustering.getMergeClustering());
                end=System.currentTimeMillis();
                         
                output+="DATA SET\nSegmentation-aided classifier Time:"+(end-start)+"\n";
                System.out.println("DATA SET\nSegmentation-aided classifier Time:"+(end-start)+"\n");
               
                

                m = new ConfusionMatrix(confusionMatrix, d.labels());
                mString=m.toString();
                System.out.println(m.toString());
                output+=mString+"\n";
                
                
                // Painted after the cluster-aided classification, with suffix MClass, so it is
                // kept apart from the PClass image.
                classpaintImage = new ClassificationPaintedChart(image,d,d.labels().size(),false);
                classpaintImage.saveImage(image+"eps"+eps+"h"+h+"th"+th+"hTh"+hth+"NCl"+numClusters+learner+"MClass.png");
        
        break;
    }
    
    // For an option outside 1 to 7, no case matches and the result is an empty string.
    return output;
    }
    
    /**
     * Returns the live list, not a copy. Depending on earlier calls it may be null, PCA output,
     * caller-supplied, uniform ones or normalized weights.
     */
    public List<Float> getPcaWeigths()
    {
        return weigths;
    }

    
}
