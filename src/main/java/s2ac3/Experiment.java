/*
 * Runs a configurable image-processing pipeline. It reads parameters from the command line, then
 * walks a comma-separated command list in order, turning each step into an option line for a
 * single Service and appending the line and its compute output to a log file. Steps that produce a
 * new image append a suffix to base, so each later step names the file an earlier step produced;
 * the Exists variants only advance that name and reuse files already on disk. The PCA weights are
 * kept in memory for the clustering steps, and delete removes the files recorded along the way.
 */
package s2ac3;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;

import s2ac3.data.partial.Service;

public class Experiment {

	public static void main(String[] args) throws Exception{

		// Defaults used for any parameter not supplied on the command line.
		float pca=0.99f;
		int radius=5;
		String weight="S";
		float eps= 1;
		String homogeneity="minmaxavg";
		String command="pca,goExist,pca,scale,cc,sample,delete";
		String base="indian_pinesFull";
		String threshold="G";
		float countThreshold=0.95f;
		String reassingnoise="R";
		int numClusters=-1;
				
		LinkedList<String> deleteList= new LinkedList<String>();

		
		// Arguments are read by position. When fewer than 11 are given, the first missing index
		// throws; the values already read keep their new settings and the rest keep the defaults.
		// A non-numeric value in a numeric slot throws NumberFormatException, which is not caught
		// here.
		try{
			command=args[0];
			base=args[1];
			pca=new Float(args[2]);
			weight=args[3];
			radius=new Integer(args[4]);
			eps=new Float(args[5]);
			homogeneity=args[6];
			threshold=args[7];
			reassingnoise=args[8];
			countThreshold=new Float(args[9]);
			numClusters=new Integer(args[10]);
	
		}catch(IndexOutOfBoundsException e){
			System.out.println(e.toString()+"\nMissing parameters!");
		}
		System.out.println("Command line:"+command);
		System.out.println("Base image:"+base);
		System.out.println("PCA:"+pca);
		System.out.println("Weight:"+weight);
		System.out.println("Radius:"+radius);
		System.out.println("epsilon:"+eps);
		System.out.println("homogneity:"+homogeneity);
		System.out.println("Clustering threshold:"+threshold);
		System.out.print("Clustering with noise reassignement:");
		if(reassingnoise.equals("R"))
			System.out.println("yes");
		else
			System.out.println("no");
		System.out.println("Count homogeneity threshold:"+countThreshold);
		System.out.println("DIR:"+System.getProperty("user.dir"));
		
	    // The log file name encodes every parameter, with the commas stripped from the command
	    // list.
	    BufferedWriter bw=new BufferedWriter(new FileWriter("AA"+base+command.replace(",", "")+""+pca+"w"+weight+"r"+radius+"eps"+eps+"h"+homogeneity+"th"+threshold+"hTh"+countThreshold+"nC"+numClusters+".txt"));
	   	String line="";
	    // Stays null unless a pca or pcaExists step runs before cc or scc, which pass it to the
	    // service.
	    List<Float> pcaWeigth=null;
	   
	   Service service=new Service();
	    
	   // Order matters because base changes after each image-producing step: base indian_pinesFull
	   // with pca 0.99 becomes indian_pinesFullPCA0.99, then indian_pinesFullPCA0.99Scale after
	   // scale.
	   for(String c:command.split(",")){
		   switch (c) {
		   case "scale":
			   line="-option 1 -image "+base;
			   System.out.println(line);
			   bw.write(line+"\n");
			   service.setServiceLine(line);
			   bw.write(service.compute());
			   base=base+"Scale";
			   deleteList.add(base+".txt");
			   break;
			   case "scaleExists":
				   line="-option 1 -image "+base;
				   System.out.println(line);
				   base=base+"Scale";
				   deleteList.add(base+".txt");
				   break;
		   case "pca":
			   line="-option 2 -image "+base+" -pca "+pca;
			   System.out.println(line);
			   bw.write(line+"\n");
			   service.setServiceLine(line);
			   bw.write(service.compute());				   
			   pcaWeigth=service.getPcaWeigths();			   
			   base= base+"PCA"+pca;		  
			   // The weights are saved beside the PCA image so that a later run can load them
			   // through pcaExists.
			   BufferedWriter bweights=new BufferedWriter(new FileWriter(base+"weigths.txt"));
			   bweights.write(pcaWeigth.toString());
			   bweights.close();
			   deleteList.add(base+".txt");
			   deleteList.add(base+"weigths.txt");
			   break;
		   case "pcaExists":
			   line="-option 2 -image "+base+" -pca "+pca;
			   System.out.println(line);			   		   
			   base= base+"PCA"+pca;		  
			   FileReader r = new FileReader(new File(base+"weigths.txt"));
			   BufferedReader bf=new BufferedReader(r);
			   // Reads the single line written by List.toString, such as [0.5, 0.3], strips the
			   // brackets and spaces, and parses each comma-separated value.
			   String lineW = bf.readLine();
			   lineW = lineW.replace("[", "");
			   lineW = lineW.replace("]", "");
			   lineW = lineW.replace(" ", "");
			   String[] sSplit=lineW.split(",");
			   pcaWeigth=new LinkedList<Float>();
			   for(String s1:sSplit)
				   pcaWeigth.add(new Float(s1));
			   bf.close();
			   deleteList.add(base+".txt");
			   deleteList.add(base+"weigths.txt");
			   break;
		   case "go":
			   line="-option 3 -image "+base+" -"+"go"+" "+
			   radius+" -weight "+weight;
			   System.out.println(line);
			   bw.write(line+"\n");
			   service.setServiceLine(line);
			   bw.write(service.compute());				   
			   base=base+"GO"+weight+radius;
			   deleteList.add(base+".txt");
			   break;
		   case "goExists":
			   line="-option 3 -image "+base+" -"+"go"+" "+
			   radius+" -weight "+weight;
			   System.out.println(line);
			   bw.write(line+"\n");				   
			   base=base+"GO"+weight+radius;
			   deleteList.add(base+".txt");
			   break;
		   case "gol":
			   line="-option 4 -image "+base+" -"+"gol"+" "+
			   radius+" -weight "+weight;
			   System.out.println(line);
			   bw.write(line+"\n");
			   service.setServiceLine(line);
			   bw.write(service.compute());				   
			   base=base+"GOL"+weight+radius;
			   deleteList.add(base+".txt");
			   break;
		   case "golExists":
			   line="-option 4 -image "+base+" -"+"gol"+" "+
			   radius+" -weight "+weight;
			   System.out.println(line);
			   bw.write(line+"\n");			   
			   base=base+"GOL"+weight+radius;
			   deleteList.add(base+".txt");
			   break;
		   case "cc":
			   line="-option 5 -image "+base+" -epsilon "+eps+" -h "+
			   homogeneity+ " -th "+threshold+ " -hth "+countThreshold+ " -R "+reassingnoise;
			   System.out.println(line);
			   bw.write(line+"\n");
			   // cc and scc leave base unchanged, so steps after them still work on the same
			   // image.
			   service.setServiceLine(line,pcaWeigth);
			   bw.write(service.compute());
			   break;
		   case "scc":
			   line="-option 6 -image "+base+" -epsilon "+eps+" -h "+
			   homogeneity+ " -th "+threshold+ " -hth "+countThreshold+ " -nClusters "+numClusters;
			   System.out.println(line);
			   bw.write(line+"\n");
			   service.setServiceLine(line,pcaWeigth);
			   bw.write(service.compute());
			   break;
		   case "classifier":
			   line="-option 7 -image "+base;
			   System.out.println(line);
			   bw.write(line+"\n");
			   service.setServiceLine(line);
			   bw.write(service.compute());
			   break;
		   case "delete":
			   // Removes every intermediate file recorded so far. The boolean result of delete is
			   // not checked, so a missing file is skipped silently.
			   for(String f:deleteList){
				   File deleteF= new File(f);
				   deleteF.delete();
			   }
			   break;
			   // Unrecognised step names are ignored.
			   default: 
				   break; 
			       }
		   	    
		   }
	   	   bw.close();

	
}
}
