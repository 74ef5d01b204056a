package utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import s2ac3.BaselineExperiments;
import s2ac3.Experiment;
import s2ac3.TestImage;

/**
 * Makes the readers' inputs with the programs that write them, and puts each under the name a
 * reader opens (a whole Windows path, which on Linux is one file name in the working directory).
 */
public class ReaderInputs {

	public interface Main {
		/**
		 * Lets make steps throw checked exceptions.
		 */
		void run() throws Exception;
	}

	/** Reports already made in this run, by the call that made them. */
	private static final Map<String, String> made = new HashMap<String, String>();

	static {
		// inputs put in place by an earlier run would hide this run's reports
		for (File f : new File(".").listFiles())
			if (f.getName().contains("\\"))
				f.delete();
	}

	/**
	 * Runs make only on the first call for a key; later calls return the cached report name. The
	 * key must cover every argument that changes the report.
	 */
	private static String once(String key, Main make, String report) throws Exception {
		if (!made.containsKey(key)) {
			make.run();
			// Stored only after make returns, so a make that throws runs again on the next call.
			made.put(key, report);
		}
		return made.get(key);
	}

	/**
	 * Runs main; each time it stops at a file that is not there, copies the file that inputFor
	 * gives for that name under it, and runs main again. Returns what the last run printed.
	 */
	public static String run(Main main, Function<String, String> inputFor) throws Exception {
		// The real stream, restored after every attempt.
		PrintStream out = System.out;
		// Ends when main returns; a failed copy throws an IOException that is no
		// FileNotFoundException, and leaves the loop.
		while (true) {
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed));
			try {
				main.run();
				return printed.toString();
			} catch (FileNotFoundException e) {
				// A FileNotFoundException from opening a file reads "path (reason)"; the text
				// before the last " (" is the path main tried to open.
				String missing = e.getMessage().substring(0, e.getMessage().lastIndexOf(" ("));
				// Files.copy fails if the target already exists.
				Files.copy(Paths.get(inputFor.apply(missing)), Paths.get(missing));
			} finally {
				System.setOut(out);
			}
		}
	}

	/** An s2ac3.Experiment report of pca,go,scale,scc and, unless clusteringOnly, classifier. */
	public static String experiment(int nClusters, boolean clusteringOnly) throws Exception {
		String steps = clusteringOnly ? "pca,go,scale,scc" : "pca,go,scale,scc,classifier";
		// The steps and the cluster count make the key, because they change the report.
		return once(steps + nClusters, () -> {
			TestImage.write("readersExp", 12, 12);
			Experiment.main(new String[] { steps, "readersExp", "3", "S", "2", "0.2", "minmaxavg", "L", "R", "0.95", "" + nClusters });
		}, "AAreadersExp" + steps.replace(",", "") + "3.0wSr2eps0.2hminmaxavgthLhTh0.95nC" + nClusters + ".txt");
	}

	/** An s2ac3.BaselineExperiments report. */
	public static String baseline() throws Exception {
		return once("baseline", () -> {
			TestImage.write("readersBase", 12, 12);
			// Both images are the same; 1 repetition writes only the _0 report.
			BaselineExperiments.main(new String[] { "readersBase", "readersBase", "20", "1" });
		}, "BaselinereadersBase20_0.txt");
	}

	/** An s2ac3.main.MainClass report of pca,go,scale,scc,classifier with the given learner. */
	public static String mainClass(String learner) throws Exception {
		return once(learner, () -> {
			TestImage.write("readersMain", 12, 12);
			s2ac3.main.MainClass.main(new String[] { "-D", "readersMain", "-P", "3", "-R", "2", "-E", "0.2", "-N", "8", "-L", learner });
		}, "AAreadersMainpcagoscalesccclassifier3.0wSr2eps0.2hminmaxavgthLhTh0.95nC8" + learner + ".txt");
	}

	/** A report of the complete.Service start: scale, then options 6 and 7. */
	public static String complete() throws Exception {
		return once("complete", () -> {
			TestImage.write("readersComplete", 12, 12);
			s2ac3.data.complete.MainClass.main(new String[] { "readersComplete.report", "-option 1 -image readersComplete",
					"-option 6 -image readersCompleteScale -epsilon 0.2 -th L -h minmaxavg -nClusters 8", "-option 7" });
		}, "readersComplete.report");
	}

	/** The name of the file in the working directory whose name ends with suffix. */
	public static String written(String suffix) {
		// listFiles order is unspecified, so the suffix should match a single file.
		for (File f : new File(".").listFiles())
			if (f.getName().endsWith(suffix))
				return f.getName();
		throw new AssertionError("no file ending with " + suffix);
	}

	public static String[] lines(String file) throws Exception {
		return TestImage.read(file).split("\n");
	}

	/** Index of the first line from index from on that holds marker. */
	public static int find(String[] lines, String marker, int from) {
		// A marker missing from index from onward runs past the end and throws
		// ArrayIndexOutOfBoundsException.
		while (lines[from].indexOf(marker) == -1)
			from++;
		return from;
	}

	/** The whole number after the colon of the first line from index from on that holds marker. */
	public static int number(String[] lines, String marker, int from) {
		// Throws NumberFormatException if the value is not a whole number.
		return Integer.parseInt(value(lines[find(lines, marker, from)]));
	}

	/** The text after the last colon. */
	public static String value(String line) {
		// For a line with no colon, lastIndexOf gives -1 and the whole line is returned.
		return line.substring(line.lastIndexOf(':') + 1);
	}

	/** The sum of the "label:number" lines before the first line holding stop whose label holds label. */
	public static int sumBefore(String[] lines, String stop, String label) {
		int sum = 0;
		// stop must occur in lines; otherwise the index runs past the end.
		for (int i = 0; lines[i].indexOf(stop) == -1; i++)
			if (lines[i].matches(".*" + label + ".*:\\d+"))
				sum += Integer.parseInt(value(lines[i]));
		return sum;
	}

	/** The values of the overall accuracy, average accuracy and kappa lines from index i, as parse reads them. */
	public static String triple(String[] lines, int i, String sep, Function<String, Object> parse) {
		// The three lines must follow i in this order.
		return parse.apply(value(lines[i])) + sep + parse.apply(value(lines[i + 1])) + sep + parse.apply(value(lines[i + 2]));
	}
}
