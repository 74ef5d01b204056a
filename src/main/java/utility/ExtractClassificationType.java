/*
 * For each classifier run name and training size, opens one report and totals its timing values.
 * The times come from every colon line before "Number of clusters" and from four named stage
 * lines. It then reads overall accuracy, average accuracy and kappa, and prints a CSV row: name,
 * size, oa, aa, kappa, time.
 */
package utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ExtractClassificationType {
	
	static String path="D:\\hardisk\\Documenti\\Papers\\Persona\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\classifiertype\\";
	static String[] name={"indianNB","indianJ48","indianRF","indianSVM","indianLOG"};
	static int[] size=   {103, 205, 308,410,513};

	public static void main(String[] args) throws Exception {
	
	for(		String n:name){
	
		for(		int s:size){
			
			String fileName=path+"AA"+n+"pcagoscalesccclassifier50.0wSr7eps0.05hminmaxavgthLhTh0.95nC"+s+".txt";
			FileReader r=new FileReader(new File(fileName));
			
			BufferedReader bf=new BufferedReader(r);
			
			int time=0;
			float oa=0,aa=0,k=0;
			String line=bf.readLine();
			
			
			while(line.indexOf("Number of clusters")==-1){
				
				// Every colon line before the cluster count must hold an integer after its first
				// colon, or NumberFormatException is thrown.
				if(line.indexOf(":")!=-1){
					time+=new Integer(line.split(":")[1]);
				}
				
				line=bf.readLine();
				
			}
			// Each search starts on the line where the previous one stopped, so the stages must
			// appear in this order.
			while(line.indexOf("CClusteringMerge:")==-1){				

				line=bf.readLine();
				
			}
			
			// Index 1 is the text between the first and second colon, e.g. "Classifier:1200" adds
			// 1200.
			time+=new Integer(line.split(":")[1]);
			
			
			while(line.indexOf("Classifier:")==-1){				
				line=bf.readLine();		
			}
			
			time+=new Integer(line.split(":")[1]);
			
			
			while(line.indexOf("Predicting:")==-1){				
				line=bf.readLine();		
			}
			
			time+=new Integer(line.split(":")[1]);
			
            
			while(line.indexOf("Merged Cluster-aided classifier:")==-1){				
				line=bf.readLine();		
			}
			
			time+=new Integer(line.split(":")[1]);




			while(line.indexOf("accuracy:overall accuracy:")==-1){				
				line=bf.readLine();		
			}
			
			// Index 2 is used because the line holds two labels, "accuracy" and "overall accuracy",
			// ahead of the number.
			oa=new Float(line.split(":")[2]);		
			line=bf.readLine();		
			// Average accuracy and kappa lines carry one label, so index 1 holds the number.
			aa=new Float(line.split(":")[1]);	
			line=bf.readLine();		
			k=new Float(line.split(":")[1]);
			

			line=n+ ","+ s + "," +oa+ "," + aa + "," + k + "," + time;	
			
			System.out.println(line);
			
		bf.close();
			
			
			
		}
		
	}
		
		
	}

}
