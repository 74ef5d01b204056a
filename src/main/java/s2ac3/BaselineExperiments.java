/*
 * Runs a baseline classification experiment a given number of times. Each run samples training
 * pixels from a PCA image, trains an SVM, and reports confusion matrices on the test split and on
 * the whole image. It then repeats training and evaluation on a GO image, using the PCA run's
 * training set. Timings and matrices go to the console and to one text file per run.
 */
package s2ac3;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;

import s2ac3.classification.Classifier;
import s2ac3.classification.ConfusionMatrix;
import s2ac3.classification.SVM;
import s2ac3.data.Data;

import weka.core.Instances;

public class BaselineExperiments {

	public static void main(String[] args) throws IOException, Exception {				
		
		
		// Arguments are the PCA image name and the GO image name (both without .txt), the training
		// sample size and the number of repetitions; fewer than four throws
		// ArrayIndexOutOfBoundsException.
		String imagePCA = args[0]; 
		String imageGO=args[1];
	    int trainSize = new Integer(args[2]);
	    int times = new Integer(args[3]);
			
		for(int i=0;i<times;i++){
					
			// One output file per repetition: imagePCA pines, trainSize 50 and i 0 give
			// Baselinepines50_0.txt.
			BufferedWriter bw=new BufferedWriter(new FileWriter("Baseline"+imagePCA+trainSize+"_"+i+".txt"));
						
				    bw.write("PCA"+"\n");
				    
					// The Learning time covers loading the data file and sampling as well as
					// training the SVM.
					long start = System.currentTimeMillis();
					Data dPCA=new Data(imagePCA+".txt");
					Set<Data.Pixel> training = dPCA.sample(trainSize);
					Instances trainingSet = dPCA.toInstances(training);
					Classifier classifier = new SVM(trainingSet);
					long end = System.currentTimeMillis();
					bw.write("Learning:"+(end-start)+"\n");
					
					start = System.currentTimeMillis();
					int[][] confusionMatrixT= dPCA.testclassify(classifier);
					end = System.currentTimeMillis();
					ConfusionMatrix mT = new ConfusionMatrix(confusionMatrixT, dPCA.labels());
					String mStringT="TESTING SET \nPredicting:"+ (end-start) +"\n"+mT.toString();						
					System.out.println(mStringT);
					bw.write(mStringT+"\n");
					start = System.currentTimeMillis();
					int[][] confusionMatrix = dPCA.classify(classifier);
					end = System.currentTimeMillis();
					ConfusionMatrix m = new ConfusionMatrix(confusionMatrix, dPCA.labels()); 
					String mString="DATA SET \nPredicting:"+(end-start)+"\n"+m.toString();
					System.out.println(m.toString());
					bw.write(mString+"\n");
				   bw.write("GO"+"\n");    
				   start = System.currentTimeMillis();
				   Data dGO=new Data(imageGO+".txt");
				   // sample is given the PCA training set instead of a size, so the GO training
				   // set comes from the PCA run's pixels rather than from a fresh draw by size.
				   Set<Data.Pixel> trainingGO = dGO.sample(training);
				   trainingSet = dGO.toInstances(trainingGO);
				   classifier = new SVM(trainingSet);
				   end = System.currentTimeMillis();
				   bw.write("Learning:"+(end-start)+"\n");
				  start = System.currentTimeMillis();
				  confusionMatrixT= dGO.testclassify(classifier);
				  end = System.currentTimeMillis();
				  mT = new ConfusionMatrix(confusionMatrixT, dGO.labels());
				  mStringT="TESTING SET \nPredicting:"+(end-start)+"\n"+mT.toString();						
				  System.out.println(mStringT);
				  bw.write(mStringT+"\n");
				  start = System.currentTimeMillis();
				  confusionMatrix = dGO.classify(classifier);
				  end = System.currentTimeMillis();
				  m = new ConfusionMatrix(confusionMatrix, dGO.labels()); 
				  mString="DATA SET \nPredicting:"+(end-start)+"\n"+m.toString();
				  System.out.println(mString);
				  bw.write(mString+"\n");
				  bw.close();
		}
	}
}
