package s2ac3.classification;

import weka.classifiers.functions.SMO;
import weka.core.Instances;

public class SVM extends Classifier{

	/**
	 * Builds the support vector machine immediately, so construction fails if training throws.
	 */
	public SVM(Instances train) throws Exception{
		// The field must be set before build, because build trains whatever classifier holds.
		classifier=new SMO();
		build(train);
	}
}
