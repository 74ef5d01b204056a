package s2ac3.data.complete;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Command-line start of the Service: the first argument names the report file, and every further
 * argument is one service line, e.g. "-option 6 -image sample -epsilon 0.3 -nClusters 10", run in
 * order on one shared Service. Each line and what it computes are written to the report.
 */
public class MainClass {

	public static void main(String[] args) throws Exception{
		// args[0] is the report file; the service lines start at args[1].
		BufferedWriter bw = new BufferedWriter(new FileWriter(args[0]));
		// A single Service instance, because option 7 reads the clustering of an earlier line.
		Service service = new Service();
		for(int i=1;i<args.length;i++){
			System.out.println(args[i]);
			// Each line is echoed before its result, so the report pairs every line with what it
			// computed.
			bw.write(args[i]+"\n");
			service.setServiceLine(args[i]);
			bw.write(service.compute());
		}
		// The report is buffered, so its text reaches the file only when it is closed here.
		bw.close();
	}
}
