/*
 * Runs a chain of data-processing steps. It reads flag/value options and accepts the step list
 * only if it matches one of four fixed comma-separated sequences. Each step is then sent to one
 * shared Service as a space-separated option line, and both that line and the text compute returns
 * are appended to a report file. Steps that transform the data (scale, pca, go) switch the image
 * name to "temp" so the next step loads their saved output. The Service instance keeps the
 * clustering in memory, so classifier depends on scc having run first.
 */
package s2ac3.data.deploy2;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.List;

public class MainClass {

	
	public static void main(String[] args) throws Exception{
		// Defaults; weight, homogeneity, threshold and countThreshold have no flag, so they always
		// keep these values.
		float pca=50;
		int radius=5;
	
		String weight = "S";
		float eps=1;
		String homogeneity = "minmaxavg";
		String command = "pca,go,scale,scc,classifier";

		String base="indian_pinesFull";
		String threshold="L";
		float countThreshold = 0.95f;

		int numClusters = -1;
		String learner="SVM";
		// Options are read in flag/value pairs, so a trailing flag with no value, or any unknown
		// flag, aborts the run.
		for(int i=0;i<args.length;i=i+2){
			// Example: with three arguments the loop reaches i=2, finds no value at index 3 and
			// throws.
			if(i+1==args.length)
				throw new RuntimeException("Error in the command line! No value for "+args[i]);
			switch(args[i]){
			case "-N": numClusters=new Integer(args[i+1]);break;
			case "-C":
				command=args[i+1];
				break;
			case "-D": base=args[i+1];break;
			
			case "-P":pca=new Float(args[i+1]);break;
			
			// the radius
			case "-R":radius=new Integer(args[i+1]);break;
			
			// epsilon
			case "-E":eps=new Float(args[i+1]);break;
			
			case "-L": learner=args[i+1]; break;
			
			default: throw new RuntimeException("Error in the command line! No valid option");
			}
	
		}
		
		
		
		// Only these exact strings pass, so a reordered list such as "scale,pca,scc,classifier"
		// prints the usage and returns before any report file is created.
		switch(command){
		case "pca,go,scale,scc,classifier":
		case "go,scale,scc,classifier":
		case "pca,scale,scc,classifier":
		case "scale,scc,classifier":
			break;
		default: 
			System.out.println("Invalid command line! Valid options:");
			System.out.println("pca,go,scale,scc,classifier");
			System.out.println("go,scale,scc,classifier");
			System.out.println("pca,scale,scc,classifier");
			System.out.println("scale,scc,classifier");
			return;
		}
		System.out.println("Command line:"+command);
		System.out.println("Base image:"+base);
		System.out.println("PCA:"+pca);
		System.out.println("Radius:"+radius);
		System.out.println("epsilon:"+eps);
		System.out.println("DIR:"+System.getProperty("user.dir"));
		System.out.println("Training size:"+numClusters);
		// The report name joins every parameter; the defaults give
		// AAindian_pinesFullpcagoscalesccclassifier50.0wSr5eps1.0hminmaxavgthLhTh0.95nC-1SVM.txt.
		BufferedWriter bw = new BufferedWriter(new FileWriter("AA"+base+command.replace(",", "")+pca+"w"+weight+"r"+radius+"eps"+eps+"h"+homogeneity+"th"+threshold+"hTh"+countThreshold+"nC"+numClusters+learner+".txt"));
		String line = "";
		// Stays null unless a pca step ran; Service then uses a weight of 1.0 per feature when
		// clustering.
		List<Float> pcaWeigth = null;
		
		Service service = new Service();

		try {
			for(String cmd:command.split(",")){
			
				switch(cmd){

				// data scaling
				case "scale":
					line = "-option 1 -image "+base;
					System.out.println(line);
					bw.write(line+"\n");
				
					service.setServiceLine(line);
					bw.write(service.compute());
				
					// The next step now names "temp", which Service resolves to the temp.dmp file
					// this step just saved.
					base="temp";				
					break;
			
				// pca 
				case "pca":
					line = "-option 2 -image "+base+" -pca "+pca;
					System.out.println(line);
					bw.write(line+"\n");
				
					service.setServiceLine(line);
					bw.write(service.compute());
					pcaWeigth = service.getPcaWeigths();
					base="temp";				
					break;
				
				// autoweighting
				case "go":
					line = "-option 3 -image "+base+" -go"+" "+radius +" -weight "+weight;
					System.out.println(line);
					bw.write(line+"\n");
					service.setServiceLine(line);
					bw.write(service.compute());
				
					base = "temp";
					break;
				
				// clustering
				case "scc":	
					// scc leaves base unchanged; classifier works on the data and clustering that
					// Service still holds in memory.
					line = "-option 6 -image "+base+" -epsilon "+eps+" -h "+homogeneity+" -th "+threshold+" -hth "+countThreshold+" -nClusters "+numClusters;
					System.out.println(line);
					bw.write(line+"\n");
					service.setServiceLine(line,pcaWeigth);
					bw.write(service.compute());
					break;
				
				// classifier
				case "classifier":
					line = "-option 7 -image "+base+" -learner "+learner;
					System.out.println(line);
					bw.write(line+"\n");
					service.setServiceLine(line);
					bw.write(service.compute());				
					break;
				}		
			}
		} finally {
			bw.close();
		}
	}
}
