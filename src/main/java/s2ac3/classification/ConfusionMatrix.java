/*
 * Holds a square count matrix with true classes as rows and predicted classes as columns, and
 * caches row and column totals once in the constructor. Per-class precision and recall, overall
 * and average accuracy, and Cohen's kappa are all derived from those counts and totals.
 */
package s2ac3.classification;

import java.util.Set;

public class ConfusionMatrix {
	private int[][] mat;
	private Set<String> schema;
	private int size=0;
	private int[] sumRows;
	private int[] sumColumns;
	/**
	 * mat must be at least schema.size() square; each entry is added to its row total, its column
	 * total and size.
	 */
	public ConfusionMatrix(int[][] mat, Set<String> forClass) {
		this.mat=mat;
		this.schema=forClass;
		sumRows=new int[schema.size()];
		sumColumns=new int[schema.size()];
		for (int i=0;i<schema.size();i++) {
			sumColumns[i]=0;
			sumRows[i]=0;
		}
		for (int i=0;i<schema.size();i++) 
			for (int j=0;j<schema.size();j++){
				size+=mat[i][j];
				sumColumns[j]+=mat[i][j];
				sumRows[i]+=mat[i][j];
			}
	}
	public double[] precision(){
		double[] precisions = new double[schema.size()];
		for (int i=0;i<precisions.length;i++){
			// A class that is never predicted gets precision 0 rather than NaN.
			if (sumColumns[i]!=0)
				precisions[i] = ((double)mat[i][i])/sumColumns[i];
			else precisions[i]=0;
		}
		return precisions;
	}
	/**
	 * Diagonal over row total, so rows hold the true class; a class with no true samples gets 0
	 * instead of dividing by zero.
	 */
	public double[] recall(){
		double[] recalls = new double[schema.size()];
		for (int i=0;i<recalls.length;i++){
			if (sumRows[i]!=0)
				recalls[i]=((double)mat[i][i])/sumRows[i];
			else recalls[i]=0;
		}
		return recalls;
	}
	public double oa(){
		double diagonal=0;
		for (int i=0;i<schema.size();i++) 
			diagonal+=mat[i][i];
		double total=0;
		for (int i=0;i<schema.size();i++) 
			for (int j=0;j<schema.size();j++)
				total+=mat[i][j];
		// An all-zero matrix gives 0/0, so the result is NaN.
		diagonal=diagonal/total;
		return diagonal;
	}
	public double aa(){
		double sum=0;
		double[] recalls=recall();
		for (int i=0;i<schema.size();i++) 
			sum+=recalls[i];
		// This is the mean of the per-class recalls, e.g. recalls 1.0 and 0.5 give 0.75; an empty
		// schema gives NaN.
		sum=sum/schema.size();
		return sum;		
	}
	public double k(){
		double kappa=0;
		double sumIJ=0;
		double sumII=0;
		double sumRC=0;
		for (int i=0;i<schema.size();i++) 
			for (int j=0;j<schema.size();j++)
				sumIJ+=mat[i][j];
		for (int i=0;i<schema.size();i++) 
			sumII+=mat[i][i];
		for (int i=0;i<schema.size();i++) 
			sumRC+=sumRows[i]*sumColumns[i];
		// The formula is (N·diag − Σ row·col) / (N² − Σ row·col); e.g. [[5,1],[2,2]] gives N=10,
		// diag=7, Σ=6·7+4·3=54, so (70−54)/(100−54) ≈ 0.348.
		kappa=sumIJ*sumII-sumRC;
		kappa/=Math.pow(sumIJ, 2)-sumRC;
		return kappa;		
	}
	@Override
	public String toString(){
		String s=" \t";
		for (String c:schema) s+=c+"\t";
		s+="\n";
		int row=0;
		double[] precisions=precision();
		double[] recalls=recall();
		// Row labels follow the set's iteration order, so that order must match the matrix row
		// index.
		for (String c:schema){
			s+=c+"\t";
			for (int col=0;col<schema.size();col++)
				s+=""+mat[row][col]+"\t";
			s+="(size:"+sumRows[row] +"\t accuracy/prec-recall:;"+precisions[row]+";"+recalls[row]+")";
			s+="\n";
			row++;
		}
		s+="accuracy:";
		s+="overall accuracy:"+oa()+"\n";
		s+="average accuracy:"+aa()+"\n";
		s+="kappa:"+k()+"\n";

		return s;
	}
}
