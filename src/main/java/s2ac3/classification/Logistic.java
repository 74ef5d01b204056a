/*
 * Trains logistic regression inside Weka's MultiClassClassifier. The ridge is first chosen by
 * 3-fold cross-validated accuracy on the same data, and the final model is then built on all of
 * it. The search stratifies the training set in place, so its instance order changes before build.
 */
package s2ac3.classification;

import weka.classifiers.meta.MultiClassClassifier;
import weka.core.Instance;
import weka.core.Instances;

public class Logistic extends Classifier{

	public Logistic(Instances train) throws Exception{
		classifier=new MultiClassClassifier();
		weka.classifiers.functions.Logistic logistic= new weka.classifiers.functions.Logistic();
		double R = gridsearchR(train);
		logistic.setRidge(R);
		((MultiClassClassifier)classifier).setClassifier(logistic);
		build(train);
	}
	
	// cross-validated search over ridge values; stops at the first value that does not improve accuracy
	private double gridsearchR(Instances data)throws Exception{
		// Values are tried in this order; the last one, 3, is reached only if accuracy rose at
		// every earlier step.
		double[] RValues =  {1e-8,1e-7,1e-6,1e-5,1e-4,1e-3,1e-2,1e-1,1,10,3};
		int nFolds =3;
		// Reorders data so each fold gets similar class proportions; trainCV/testCV then slice
		// that order.
		data.stratify(nFolds);
		double bestR = RValues[0];
		double bestAccuracy = Double.NEGATIVE_INFINITY;
		for (double ridge:RValues){
			double avgFoldsAccuracy=0;
			for (int fold = 0; fold < nFolds; fold++) {
			    Instances trainData = data.trainCV(nFolds, fold);
			    Instances testData = data.testCV(nFolds, fold);
			    weka.classifiers.Classifier log = learnLogisticClassifier(ridge, trainData);
			    double testAccuracy=0;
				for (int k=0;k<testData.numInstances();k++){
					Instance instance=testData.instance(k);
					double predValue = log.classifyInstance(instance);
					double trueValue = instance.classValue();
					if (predValue == trueValue) testAccuracy++;
				}
				// A fold with no test instances yields NaN, which never beats the best, so the
				// search stops.
				testAccuracy /= testData.numInstances();
				avgFoldsAccuracy+=testAccuracy;
			  }
			avgFoldsAccuracy/=nFolds;
			System.out.println(" R:"+ridge+" accuracy "+avgFoldsAccuracy);
			// A tie counts as no gain: accuracies 0.80, 0.82, 0.82 keep the second ridge.
			if (avgFoldsAccuracy>bestAccuracy){
				bestAccuracy=avgFoldsAccuracy;
				bestR=ridge;
			}
			else break;
		}
		System.out.println("BestGamma:"+bestR);
		return bestR;
	}

	private MultiClassClassifier learnLogisticClassifier(double R, Instances train) throws Exception {
		MultiClassClassifier log = new MultiClassClassifier();
		//use logistic regression (standard)
		weka.classifiers.functions.Logistic logistic= new weka.classifiers.functions.Logistic();
		logistic.setRidge(R);
		log.setClassifier(logistic);
		log.buildClassifier(train);
		return log;
	}


}
