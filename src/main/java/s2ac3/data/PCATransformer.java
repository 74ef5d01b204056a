/*
 * Reduces a Weka dataset to principal components and records the rank value of each kept
 * component. Both constructors set the options, and only the count constructor limits how many
 * components are kept. pca must run before rankValues, which returns null until then. After the
 * count limit, the output attributes and the rank values stay the same length.
 */
package s2ac3.data;

import java.util.LinkedList;
import java.util.List;

import weka.attributeSelection.AttributeSelection;
import weka.attributeSelection.PrincipalComponents;
import weka.attributeSelection.Ranker;
import weka.core.Instances;

public class PCATransformer {
	private PrincipalComponents pca = new PrincipalComponents();
     private List<Float> ranker;
     /**
      * -1 means there is no component limit.
      */
     private int numAttribute = -1;
	 
	 public PCATransformer(float variance) throws Exception {
		this.pca.setCenterData(true);
		this.pca.setVarianceCovered(1.0);
		// The option string takes the variance to cover from the argument (-R) and uses -C to
		// center the data with the covariance matrix.
		this.pca.setOptions(("-R " + variance + " -A 5 -M -1 -C").split(" "));
	}
	 
	public PCATransformer(int numComponents) throws Exception {
		this.pca.setCenterData(true);
		this.pca.setVarianceCovered(1.0);
		this.pca.setOptions(("-R 1.0 -A 5 -M -1 -C").split(" "));
		this.numAttribute = numComponents;
	}

	 Instances pca(Instances instances) throws Exception {
		
           pca.buildEvaluator(instances);
             
           Ranker ranker = new Ranker();
           AttributeSelection selector = new AttributeSelection();
           
           selector.setSearch(ranker);
           selector.setEvaluator(pca);
           selector.SelectAttributes(instances);
           
           Instances output = selector.reduceDimensionality(instances);
           
           // Each ranked row holds the attribute index in column 0 and its merit in column 1, and
           // only the merit is kept.
           double[][] rankingValues = ranker.rankedAttributes();
           this.ranker = new LinkedList<Float>();
           for(int i=0; i<rankingValues.length; i++)
        	   this.ranker.add((float)rankingValues[i][1]);
           
           // keep only the first numAttribute components and their rank values
           if(this.numAttribute > 0){
        	   
        	   // Example: numAttribute 3 with 5 output attributes deletes the last two attributes
        	   // and the last two rank values.
        	   while(output.numAttributes() > this.numAttribute){
        		   output.deleteAttributeAt(output.numAttributes()-1);
        		   this.ranker.remove(this.ranker.size()-1);
        	   }
        	   
           }
           
           return output;
	}
	
	List<Float> rankValues(){
		return this.ranker;
	}
}
