/*
 * Runs the image-processing steps named in a comma-separated command, in the order given. For each
 * step it builds a service line, passes it to a single Service, and appends both the line and the
 * computed output to one report file. The report's name encodes every parameter. The pca, go and
 * scale steps each extend the image base name, so later steps work on the derived image. The pca
 * step also keeps weights that the scc step later passes on; if scc runs without an earlier pca,
 * those weights are null.
 */
package s2ac3.main;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.List;

import s2ac3.data.deploy.Service;

/**
 * The Class MainClass.
 * Example of command line:
 * -C pca,go,scale,scc,classifier -D indian_pinesFull -P 50 -R 5 -E 1 -N 20 -L SVM
 */
public class MainClass {

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 * @throws Exception
	 *             the exception
	 */
	public static void main(String[] args) throws Exception {
		
		// Also becomes part of the derived base name, e.g. 50f turns into "PCA50.0".
		float pca = 50f;
		
		int radius = 5;
		// weight, homogeneity, threshold and countThreshold have no command-line option, yet they
		// still appear in the service lines and in the report file name.
		String weight = "S";
		
		float eps = 1f;
		String homogeneity = "minmaxavg";
		String command = "pca,go,scale,scc,classifier";
		String base = "indian_pinesFull";
		String threshold = "L";
		float countThreshold = 0.95f;
		// Stays -1 unless -N is given; it is printed as the training size.
		int numClusters = -1;
		String learner = "SVM";
		
		// options are read as "-X value" pairs
		 for(int i=0; i<args.length;i=i+2) {

			    // Options are read in pairs, so a trailing flag such as a lone "-R" has no value
			    // and is rejected.
			    if(i+1==args.length)
			        throw new RuntimeException("Error in the command line! No value for "+args[i]);
			    switch(args[i]) {
			    case "-R":
			        // A value that is not numeric throws NumberFormatException here and for -P, -E
			        // and -N.
			        radius = new Integer(args[i+1]);
			        break;
			    
			    case "-C":
			        command = args[i+1];
			       break;
			   
			    case "-D":
			        base = args[i+1];
			      break;
			      
			    case "-P":
			        pca = new Float(args[i+1]);
			    break;
			    
			    case "-E":
			        eps = new Float(args[i+1]);
			    break;		
			    
			    case "-N":
			        numClusters = new Integer(args[i+1]);
			    break;
			    
			    case "-L":
			        learner = args[i+1];
			    break;
			    
			    // An unknown flag stops the run before the report file is created.
			    default:
			       throw new RuntimeException("Error in the command line! No valid option");
			    }

		 }

		System.out.println("Command line:" + command);
		System.out.println("Base image:" + base);
		System.out.println("PCA:" + pca);
		System.out.println("Radius:" + radius);
		System.out.println("epsilon:" + eps);
		System.out.println("DIR:" + System.getProperty("user.dir"));
		System.out.println("Training size:" + numClusters);
		
		
		// With the defaults the name is
		// "AAindian_pinesFullpcagoscalesccclassifier50.0wSr5eps1.0hminmaxavgthLhTh0.95nC-1SVM.txt";
		// it uses the base as given, before any step renames it.
		BufferedWriter bw = new BufferedWriter(new FileWriter(
				"AA" + base + command.replace(",", "") + pca
						+ "w" + weight + "r" + radius
						+ "eps" + eps
						+ "h" + homogeneity + "th"
						+ threshold + "hTh" + countThreshold
						+ "nC" + numClusters + learner + ".txt"));
		
		String line = "";

		// Set only by the pca step; a later scc step receives whatever value is here.
		List<Float> pcaWeigth = null;

		Service service = new Service();
		
		try {
			// A step name matching no case is skipped without any message.
			for (String op : command.split(",")) {
			
				switch (op) {


				case "pca":
					line = "-option 2 -image " + base + " -pca " + pca;
					System.out.println(line);
					bw.write(line+"\n");
					service.setServiceLine(line);
					bw.write(service.compute());
					pcaWeigth = service.getPcaWeigths();
					// The next step gets the derived image name; e.g. indian_pinesFull becomes
					// indian_pinesFullPCA50.0, then go appends GOS5 and scale appends Scale.
					base=base+"PCA"+pca;
					// The weights file is named after the renamed base.
					BufferedWriter bweights = new BufferedWriter(
							new FileWriter(base + "weigths.txt"));
					bweights.write(pcaWeigth.toString());
					bweights.close();
					break;

				case "go":
					line = "-option 3 -image " + base + " -go " + radius + " -weight " + weight;
					System.out.println(line);
					bw.write(line+"\n");
					service.setServiceLine(line);
					bw.write(service.compute());
					base=base+"GO"+weight+radius;
					break;

				case "scale":
					line = "-option 1 -image " + base;
					System.out.println(line);
					bw.write(line+"\n");
					service.setServiceLine(line);
					bw.write(service.compute());
					base=base+"Scale";
					break;
			
				case "scc":
					line = "-option 6 -image " + base + " -epsilon " + eps
							+ " -h " + homogeneity + " -th "
							+ threshold + " -hth "
							+ countThreshold + " -nClusters " + numClusters;
					System.out.println(line);
					bw.write(line+"\n");
					// Only this step receives the PCA weights.
					service.setServiceLine(line,pcaWeigth);
					bw.write(service.compute());
					break;
				
				case "classifier":
					line = "-option 7 -image " + base + " -learner " + learner;
					System.out.println(line);
					bw.write(line+"\n");
					service.setServiceLine(line);
					bw.write(service.compute());
					break;
				
				}
			}
		} finally {
			// The report is closed even when a step throws.
			bw.close();
		}

	}

}
