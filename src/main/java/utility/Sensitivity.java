/*
 * Pulls accuracy and timing figures out of text result files from classifier runs and writes them
 * as CSV rows or prints them. `open` builds a result file name from run parameters and the shared
 * static `path` and `name`. Each extractor then scans forward from the reader's current position
 * to a marker line and returns or sums what follows it. Extractors consume the reader, so each
 * main method reopens the file for every metric. Files are scanned in order, so the markers must
 * appear in the order the extractors expect.
 */
package utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Sensitivity {
	
	/**
	 * Directory prefix that `open` reads at every call; the comparative methods overwrite it, and
	 * it persists for later calls in the same JVM.
	 */
	static String path="D:\\hardisk\\Documenti\\Papers\\Giulia\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\indian\\";
	/**
	 * Dataset label placed after "AA" in every file name; reassigned by the comparative methods
	 * before they call `open`.
	 */
	static String name = "indian";
	/**
	 * Parameters are joined with fixed text into one file name. For example, pca "pca", go "go",
	 * scale "scale", pcaNum "50.0", R "7", eps "0.05" and size "513" give "AA" + name +
	 * "pcagoscalesccclassifier50.0wSr7eps0.05hminmaxavgthLhTh0.95nC513.txt".
	 */
	static BufferedReader open(String pca, String go, String scale, String pcaNum, String R,String eps, String size) throws IOException{
		try{
			FileReader r = new FileReader(new File(path+"AA"+name+pca+go+scale+"sccclassifier"+pcaNum+"wSr"+R+"eps" +eps+ "hminmaxavgthLhTh0.95nC" + size+".txt"));
			BufferedReader bf = new BufferedReader(r);
			return bf;
		} catch (IOException e){
			// fall back to the "...Exists" variant of the file name
			pca = pca.replace("pca", "pcaExists");
			go = go.replace("go", "goExists");
			scale = scale.replace("scale", "scaleExists");
			FileReader r = new FileReader(new File(path+"AA"+name+pca+go+scale+"sccclassifier"+pcaNum+"wSr"+R+"eps" +eps+ "hminmaxavgthLhTh0.95nC" + size+".txt"));
			BufferedReader bf = new BufferedReader(r);
			return bf;
		}
	}
	/**
	 * Returns the text left after removing the prefix from the first overall-accuracy line in the
	 * file. There is no end-of-file check, so `readLine` returning null makes `indexOf` throw a
	 * NullPointerException if the marker is absent.
	 */
	static String oaPixel(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("accuracy:overall accuracy")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("accuracy:overall accuracy:","");
		return line;
	}
	/**
	 * First skips to the first line mentioning the merged classifier, then takes the next
	 * overall-accuracy line at or after it. That header text is also part of the "-No Filter"
	 * header, so whichever of the two comes first is used.
	 */
	static String oaMerge(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("Merged Cluster-aided classifier")==-1){
			line =bf.readLine(); 
		}
		while (line.indexOf("accuracy:overall accuracy:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("accuracy:overall accuracy:","");
		return line;
	}
	/**
	 * Same two-step scan as `oaMerge`, but anchored on the "-No Filter" header, so it skips the
	 * results of the earlier classifiers.
	 */
	static String oaNoFilterMerge(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("Merged Cluster-aided classifier -No Filter")==-1){
			line =bf.readLine(); 
		}
		while (line.indexOf("accuracy:overall accuracy:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("accuracy:overall accuracy:","");
		return line;
	}
	
	/**
	 * Takes the first average-accuracy line in the file, which lies in the first result block
	 * written.
	 */
	static String aaPixel(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("average accuracy:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("average accuracy:","");
		return line;
	}
	/**
	 * Average-accuracy counterpart of `oaMerge`, with the same first-match rule for the header.
	 */
	static String aaMerge(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("Merged Cluster-aided classifier")==-1){
			line =bf.readLine(); 
		}
		while (line.indexOf("average accuracy:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("average accuracy:","");
		return line;
	}
	static String aaNoFilterMerge(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("Merged Cluster-aided classifier -No Filter")==-1){
			line =bf.readLine(); 
		}
		while (line.indexOf("average accuracy:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("average accuracy:","");
		return line;
	}
	
	/**
	 * The value is the raw text after "kappa:", returned without parsing; any spaces or text left
	 * on the line pass straight into the CSV.
	 */
	static String kPixel(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("kappa:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("kappa:","");
		return line;
	}
	static String kMerge(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("Merged Cluster-aided classifier")==-1){
			line =bf.readLine(); 
		}
		while (line.indexOf("kappa:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("kappa:","");
		return line;
	}
	static String kNoFilterMerge(BufferedReader bf) throws IOException{
		String line =bf.readLine(); 
		while (line.indexOf("Merged Cluster-aided classifier -No Filter")==-1){
			line =bf.readLine(); 
		}
		while (line.indexOf("kappa:")==-1){
			line =bf.readLine(); 
		}
		line = line.replace("kappa:","");
		return line;
	}
	
	/**
	 * Sums the integer after the first colon on every line before the "Number of clusters:" line.
	 * For example, "PCA data:120" then "SGO:30" gives 150. Any text after the colon that is not a
	 * plain integer throws NumberFormatException.
	 */
	static int baselineTime (BufferedReader bf) throws IOException{
		int time=0;
		String line =bf.readLine(); 
		while (line.indexOf("Number of clusters:")==-1){
			if (line.indexOf(":")!=-1)
				time+=new Integer(line.substring(line.indexOf(":")+1)).intValue();
			line =bf.readLine(); 
		}
		return time;
	}
	/**
	 * Adds to the header sum the four timings that follow, in file order: clustering merge, data
	 * loading, classifier learning and prediction. The reader is left just after the "Predicting:"
	 * line.
	 */
	static int pixelwisetime (BufferedReader bf) throws IOException{
		int time=0;
		String line =bf.readLine(); 
		while (line.indexOf("Number of clusters:")==-1){
			if (line.indexOf(":")!=-1)
				time+=new Integer(line.substring(line.indexOf(":")+1)).intValue();
			line =bf.readLine(); 
		}
		while (line.indexOf("CClusteringMerge:")==-1){
			line =bf.readLine(); 
		}
		line=line.replace("CClusteringMerge:", "");
		time+= new Integer(line).intValue();
		
		// The current line has had its prefix stripped, so the scan moves on to later lines unless
		// the stripped text itself contains the next marker.
		while (line.indexOf("Loading data:")==-1){
			line =bf.readLine(); 
		}
		line=line.replace("Loading data:", "");
		time+= new Integer(line).intValue();
		while (line.indexOf("Classifier:")==-1){ //classifier learning
			line =bf.readLine(); 
		}
		line=line.replace("Classifier:", "");
		time+= new Integer(line).intValue();
		while (line.indexOf("Predicting:")==-1){ //Classifier prediction
			line =bf.readLine(); 
		}
		line=line.replace("Predicting:", "");
		time+= new Integer(line).intValue();
		
		return time;
	}
	/**
	 * Relies on `pixelwisetime` leaving the reader after "Predicting:", so the merged-classifier
	 * timing line is searched for only after that point. The colon in the marker keeps it from
	 * matching the "-No Filter:" line.
	 */
	static int mergewisetime (BufferedReader bf) throws IOException{
		int time=pixelwisetime(bf);
		String line =bf.readLine();
		while (line.indexOf("Merged Cluster-aided classifier:")==-1){
			line =bf.readLine(); 
		}
		line=line.replace("Merged Cluster-aided classifier:", "");
		time+= new Integer(line).intValue();
		return time;
	}
	/**
	 * Like `mergewisetime`, but adds the "-No Filter" timing line found after the prediction line.
	 */
	static int nofiltermergewisetime (BufferedReader bf) throws IOException{
		int time=pixelwisetime(bf);
		String line =bf.readLine();
		while (line.indexOf("Merged Cluster-aided classifier -No Filter:")==-1){
			line =bf.readLine(); 
		}
		line=line.replace("Merged Cluster-aided classifier -No Filter:", "");
		time+= new Integer(line).intValue();
		return time;
	}
	
	/**
	 * Runs only the PCA/eps sensitivity report; the other entry points must be called by other
	 * code.
	 */
	public static void main(String[] args) throws IOException{
		mainSensitivityPCAEps(args);
	}
	
	/**
	 * Writes one row for each go code, PCA code and size: 2 × 2 × 5 = 20 rows. A row holds only
	 * the size, so the combination can be told only from row order (go outer, then PCA).
	 */
	public static void mainComparative1(String[] args) throws IOException{
		path="D:\\hardisk\\Documenti\\Papers\\Giulia\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\paviasalinas\\";
		name = "salinas";
		int size[] = {542,  1083, 1624, 2166,2707};
		String eps="0.05";
		String pca = "50.0";
		String r = "7";
		String pcaCode[]={"pca",""};
		String gocode[] = {"go",""};
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(path+"SalinasVaryingSize"+eps+ ".csv"));
		bw.write("size,oa,aa,k,time\n");
		for (String go:gocode)
			for (String pcaC:pcaCode)
				for (int k=0; k<size.length; k++){
					// The file is reopened for each metric because every extractor reads the
					// shared reader forward and cannot rewind.
					String line=size[k]+"";
					BufferedReader bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					String value = oaMerge(bf);
					line+= ","+value;
					bf.close();
					
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = aaMerge(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = kMerge(bf);
					line+= ","+value;
					bf.close();

					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					int time=mergewisetime(bf);
					line+= ","+time;
					bf.close();

					System.out.println(line);
					bw.write(line+"\n");
			}
		bw.close();
	}
	
	/**
	 * Single combination with "pca" and "go". Each row has the size, then nine accuracy values and
	 * three timings, matching the 13 header columns.
	 */
	public static void mainComparative2(String[] args) throws IOException{
		path="D:\\hardisk\\Documenti\\Papers\\Giulia\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\paviasalinas\\";
		name = "salinas";
		int size[] = {542,  1083, 1624, 2166,2707};
		String eps="0.05";
		String pca = "50.0";
		String r = "7";
		String pcaCode[]={"pca"};
		String gocode[] = {"go"};
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(path+"POSalinasVaryingSize"+eps+ ".csv"));
		// p pixel-wise, m merged, nf merged with no filter
		bw.write("size,poa,moa,nfoa,paa,maa,nfaa,pk,mk,nfk,ptime,mtime,nftime\n");
		for (String go:gocode)
			for (String pcaC:pcaCode)
				for (int k=0; k<size.length; k++){
					String line=size[k]+"";
					BufferedReader bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					String value = oaPixel(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = oaMerge(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = oaNoFilterMerge(bf);
					line+= ","+value;
					bf.close();
					
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = aaPixel(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = aaMerge(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = aaNoFilterMerge(bf);
					line+= ","+value;
					bf.close();
					
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = kPixel(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = kMerge(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					value = kNoFilterMerge(bf);
					line+= ","+value;
					bf.close();

					
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					int time=pixelwisetime(bf);
					line+= ","+time;
					bf.close();
					
					// The reader is closed before the time is appended; the order does not matter
					// because `time` is already computed.
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					time=mergewisetime(bf);
					bf.close();
					line+= ","+time;
					bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					time=nofiltermergewisetime(bf);
					line+= ","+time;
					bf.close();

					
					System.out.println(line);
					bw.write(line+"\n");
			}
		bw.close();
	}
	
	
	/**
	 * Prints cumulative timings per go/PCA combination instead of writing a file. For example, PCA
	 * 10, SGO 20, scaling 5, clustering 100 and classifier 50 print "go,pca,10,30,35,135,185".
	 */
	public static void mainComparativeTime(String[] args) throws IOException{
		path="D:\\hardisk\\Documenti\\Papers\\Giulia\\Articoli\\Da accettare\\Hyperspectral image segmentation\\experiments\\paviasalinas\\";
		name = "pavia";
		int size[] = {2139};
		String eps="0.05";
		String pca = "50.0";
		String r = "7";
		String pcaCode[]={"pca",""};
		String gocode[] = {"go",""};
		
		for (String go:gocode)
			for (String pcaC:pcaCode)
				for (int k=0; k<size.length; k++){
					
					BufferedReader bf = open(pcaC, go, "scale",pca, r, eps,new Integer(size[k]).toString());
					int[] time = new int[5]; //pca, sgo, scaling, clustering, classifier+prediction times
					// Scanning stops at the first "Predicting:" line, so timings written after it
					// are never counted. Clustering and classifier lines are summed, while each
					// preprocessing value is overwritten by its last occurrence.
					String line=bf.readLine();
					int classifier=0;
					int clustering=0;
					while (line!=null){
						
						if (line.indexOf("SGO:")!=-1)
							time[1]=new Integer(line.replace("SGO:", ""));
						
						if (line.indexOf("PCA data:")!=-1)
							time[0]=new Integer(line.replace("PCA data:", ""));
						
						if (line.indexOf("Scaling data:")!=-1)
							time[2]=new Integer(line.replace("Scaling data:", ""));
						if (line.indexOf("Classifier:")!=-1)
							classifier+=new Integer(line.replace("Classifier:", ""));
						if (line.indexOf("CClustering:")!=-1)
							clustering+=new Integer(line.replace("CClustering:", ""));
						// "CClustering:" does not occur inside "CClusteringMerge:", so each of
						// these lines adds to `clustering` only once.
						if (line.indexOf("CClusteringMerge:")!=-1)
							clustering+=new Integer(line.replace("CClusteringMerge:", ""));
						if (line.indexOf("Predicting:")!=-1){
							classifier+=new Integer(line.replace("Predicting:", ""));
							break;
						}
						line=bf.readLine();
					}
					time[3]=clustering;
					time[4]=classifier;
					bf.close();
					line=go+","+pcaC+","+time[0]+","+(time[0]+time[1])+","+(time[0]+time[1]+time[2])+
							","+(time[0]+time[1]+time[2]+time[3])+","+(time[0]+time[1]+time[2]+time[3]+time[4]);
					System.out.println(line);
			}
	}
	
	/**
	 * Combines two files per combination: preprocessing timings come from the size-"103" file,
	 * while clustering and classifier timings come from the file for `size[k]`.
	 */
	public static void mainSensitivityTime(String[] args) throws IOException{
		String size[] = {"513"};
		String eps[]={"0.05"};
		String pca[] = {"50.0"};
		String radius[] = {"7"};
		String pcaCode[]={"pca",""};
		String gocode[] = {"go",""};
				
		int i=0,j=0,k=0,iR=0;
		for (String go:gocode)
			for (String pcaC:pcaCode){
					BufferedReader bf = open(pcaC, go, "scale",pca[i], radius[iR], eps[j],"103");
					int[] time = new int[5]; //pca, sgo, scaling, clustering, classifier+prediction times
					String line=bf.readLine();
					int classifier=0;
					int clustering=0;
					while (line!=null){
						
						if (line.indexOf("SGO:")!=-1)
							time[1]=new Integer(line.replace("SGO:", ""));
						
						if (line.indexOf("PCA data:")!=-1)
							time[0]=new Integer(line.replace("PCA data:", ""));
						
						// Stops at the scaling line, so clustering and classifier lines in this
						// file are not read here.
						if (line.indexOf("Scaling data:")!=-1){
							time[2]=new Integer(line.replace("Scaling data:", ""));
							break;
						}
						line=bf.readLine();
					}
					bf.close();
					// "513" becomes 513 and back, so the name carries the same text as `size[k]`.
					bf = open(pcaC, go, "scale",pca[i], radius[iR], eps[j],new Integer(size[k]).toString());
					line=bf.readLine();
					while (line!=null){
						if (line.indexOf("Classifier:")!=-1)
							classifier+=new Integer(line.replace("Classifier:", ""));
						if (line.indexOf("CClustering:")!=-1)
							clustering+=new Integer(line.replace("CClustering:", ""));
						if (line.indexOf("CClusteringMerge:")!=-1)
							clustering+=new Integer(line.replace("CClusteringMerge:", ""));
						if (line.indexOf("Predicting:")!=-1){
							classifier+=new Integer(line.replace("Predicting:", ""));
							break;
						}
						line=bf.readLine();
					}
					time[3]=clustering;
					time[4]=classifier;
					bf.close();
					line=go+","+pcaC+","+time[0]+","+(time[0]+time[1])+","+(time[0]+time[1]+time[2])+
							","+(time[0]+time[1]+time[2]+time[3])+","+(time[0]+time[1]+time[2]+time[3]+time[4]);
					System.out.println(line);
			}
	}
	
	/**
	 * Fixes the PCA setting at index 1 ("pca", "50.0") and eps at index 2 (0.05), and varies the
	 * radius. One CSV is written per training size.
	 */
	public static void mainSensitivity(String[] args) throws IOException{
		int size[] = {103, 205,308,410,513};
		double eps[]={0.00, 0.03, 0.05, 0.1};
		String pca[] = {"25.0", "50.0","100.0", "50.0"};
		int radius[] = {1, 3, 5, 7, 10, 15};
		String pcaCode[]={"pca","pca","pca",""};
		String gocode[] = {"go",""};
		String go="go";
		int i=1,j=2;
		for (int k=0; k<size.length; k++){
			System.out.println(path+"R"+size[k]+ ".csv");
			BufferedWriter bw = new BufferedWriter(new FileWriter(path+"R"+size[k]+ ".csv"));
			
			bw.write("R,oa,aa,k,time\n");
			for (int iR=0; iR<radius.length; iR++){

					
					String line=size[k]+"";
					line=radius[iR]+ "";
					// `new Double(0.05).toString()` gives "0.05", and 0.0 would give "0.0", so
					// file names must use that formatting of eps.
					BufferedReader bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					String value = oaMerge(bf);
					line+= ","+value;
					bf.close();
					
					
					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					value = aaMerge(bf);
					line+= ","+value;
					bf.close();
					
					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					value = kMerge(bf);
					line+= ","+value;
					bf.close();

					// The baseline file for size 103 is opened for every size but only read when
					// size differs.
					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),"103");
					int time=0;
					if (size[k]!=103)
						 time=baselineTime(bf);
					bf.close();

					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					// For sizes other than 103, the reported time is the size-103 header sum plus
					// the full merged-classifier time of the current size.
					time+=mergewisetime(bf);
					bf.close();
					line+= ","+time;

					System.out.println(line);
					bw.write(line+"\n");
				
			}
			bw.close();
		}
	}
	/**
	 * Varies PCA setting and eps at radius index 3 (7). One CSV is written per size, with 3 × 4 =
	 * 12 rows each.
	 */
	public static void mainSensitivityPCAEps(String[] args) throws IOException{
		int size[] = {103, 205,308,410,513};
		double eps[]={0.0,0.03, 0.05, 0.1};
		String pca[] = {"25.0", "50.0","100.0", "50.0"};
		int radius[] = {1, 3, 5, 7, 10, 15};
		String pcaCode[]={"pca",  "pca","pca", ""};
		String gocode[] = {"go",""};
		String go="go";
		int iR=3;
		for (int k=0; k<size.length; k++){
			System.out.println(path+"PCAEps"+size[k]+ ".csv");
			BufferedWriter bw = new BufferedWriter(new FileWriter(path+"PCAEps"+size[k]+ ".csv"));
			
			bw.write("pca,eps,oa,aa,k,time\n");
			// `pca.length-1` stops before the last entry, so only the three settings with code
			// "pca" (25.0, 50.0, 100.0) are used.
			for (int i=0; i<pca.length-1; i++){
				for (int j=0; j<eps.length; j++){
					// Row starts with the PCA count text and the double eps, giving for example
					// "25.0,0.03".
					String lineS=pca[i]+","+eps[j];
					BufferedReader bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					String value = oaMerge(bf);
					lineS= lineS+ ","+value;
					bf.close();
					
					
					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					value = aaMerge(bf);
					lineS= lineS+ ","+value;
					bf.close();
					
					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					value = kMerge(bf);
					lineS= lineS+ ","+value;
					bf.close();

					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),"103");
					int time=0;
					if (size[k]!=103)
						 time=baselineTime(bf);
					bf.close();

					bf = open(pcaCode[i], go, "scale",pca[i], new Integer(radius[iR]).toString(), new Double(eps[j]).toString(),new Integer(size[k]).toString());
					time+=mergewisetime(bf);
					bf.close();
					lineS= lineS+ ","+time;

					System.out.println(lineS);
					bw.write(lineS+"\n");
				}
			}
			bw.close();
		}
	}
	
}
