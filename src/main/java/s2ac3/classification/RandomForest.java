/*
 * Trains a Weka random forest with default settings at construction.
 */
package s2ac3.classification;

import weka.core.Instances;

public class RandomForest extends Classifier{

	public RandomForest(Instances train) throws Exception{
		classifier=new weka.classifiers.trees.RandomForest();
		build(train);
	}
	
}
