/*
 * Trains a Weka J48 decision tree on construction.
 */
package s2ac3.classification;

import weka.core.Instances;

public class J48 extends Classifier{

	public J48(Instances train) throws Exception{
		classifier=new weka.classifiers.trees.J48();
		build(train);
	}
}
