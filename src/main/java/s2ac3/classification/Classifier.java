/*
 * Subclasses set the Weka classifier, then call build; classify returns the predicted label.
 */
package s2ac3.classification;

import weka.core.Instance;
import weka.core.Instances;

public abstract class Classifier {
	protected weka.classifiers.Classifier classifier;

	protected void build(Instances train) throws Exception {
		classifier.buildClassifier(train);
	}

	public String classify(Instance instance) throws Exception {
		instance.setClassValue(classifier.classifyInstance(instance));
		// Assumes the class is the last attribute, and overwrites the instance's own class value.
		return instance.stringValue(instance.numAttributes()-1);
	}
}
