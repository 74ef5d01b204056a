/*
 * Trains a Weka naive Bayes model on the training data at construction.
 */
package s2ac3.classification;

import weka.core.Instances;

public class NaiveBayes extends Classifier{

	public NaiveBayes(Instances train) throws Exception{
		classifier=new weka.classifiers.bayes.NaiveBayes();
		build(train);
	}

}
