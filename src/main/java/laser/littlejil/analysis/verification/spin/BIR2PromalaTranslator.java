package laser.littlejil.analysis.verification.spin;

import edu.ksu.cis.bandera.bir.BirTrace;
import edu.ksu.cis.bandera.bir.Location;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.bir.TransVector;
import edu.ksu.cis.bandera.bir.Transformation;
import edu.ksu.cis.bandera.birp.BirBuilder;
import edu.ksu.cis.bandera.spin.SpinOptions;
import edu.ksu.cis.bandera.spin.SpinTrans;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import laser.littlejil.analysis.translation.utils.FileUtils;

/**
 * <p>
 * This class is in charge of translating BIR program to Promela program used by
 * SPIN model checker
 * </p>
 */
public class BIR2PromalaTranslator {

	/** the memory limit for the SPIN model checker */
	private int memoryLimit_;

	/** the default memory limit. */
	public static final int DEFAULT_MEM_LIMIT = 256;

	/**
	 * The instance of a BIR2PromalaTranslator
	 */
	public BIR2PromalaTranslator(int memoryLimit) {
		memoryLimit_ = memoryLimit;
	}

	/**
	 * The instance of a BIR2PromalaTranslator with default memory = 256 m
	 */
	public BIR2PromalaTranslator() {
		this(DEFAULT_MEM_LIMIT);
	}
	
	/**
	 * Create a text file containing promela source code from a BIR file
	 * 
	 * @param filename
	 *            Name of the BIR file, not including the file extension ".bir"
	 * @throws Exception
	 */
	public void trans2Spin(String filename) throws Exception {
		// Parse the BIR file to create a BIR system
		TransSystem sys = BirBuilder.parse(filename);
		// A null system from the parser becomes a checked failure here, so no empty .prom file is
		// created.
		if (sys == null)
			throw new Exception("Unable to parse the BIR file");

		// Convert the BIR system to a SPIN model
		SpinOptions options = new SpinOptions();
		// The memory limit is passed unchanged into the SPIN options; the no-argument constructor
		// gives 256.
		options.setMemoryLimit(this.memoryLimit_);
		// The Promela text goes to filename + ".prom". Autoflush is on, so each println reaches
		// the file as it is written.
		try (PrintWriter out = new PrintWriter(new FileOutputStream(filename
				+ ".prom"), true)) {
			SpinTrans.translate(sys, options, out);
		}
	}

	/**
	 * Print the trace file
	 * 
	 * @param filename
	 *            Name of the BIR file, not including the file extension ".bir"
	 * @throws Exception
	 */
	public void printTrace(String filename) throws Exception {
		BirBuilder.parse(filename + ".bir");
	}

	/**
	 * Read the output from Bandera and SPIN and return a BIR trace. If there
	 * is no trail file, the returned trace is marked as verified.
	 * 
	 * @param basicFileName
	 *            Name of the BIR file, not including the file extension ".bir"
	 * @return
	 */
	public static BirTrace parseOutput(String basicFileName) {

		try {
			//
			// Open the BIR system file
			//
			TransSystem system = BirBuilder.parse(basicFileName);
			BirTrace trace = new BirTrace(system);

			//
			// Open the SPIN trail file and parse it
			// If there is no trail file -- then no counterexample
			//
			File trailFile = new File(basicFileName + ".trail");
			// A missing trail file means SPIN produced no counterexample, so the trace is returned
			// with no steps and marked verified.
			if (!trailFile.exists()) {
				trace.setVerified(true);
				return trace;
			} else {
				// Read the trail file
				try (BufferedReader reader = new BufferedReader(new FileReader(
						trailFile))) {
					String line = reader.readLine();
					while (line != null) {
						// Lines are parsed in file order, because the trace is built step by step.
						parseLine(line, trace, system);
						line = reader.readLine();
					}
				}
				trace.done();
				trace.setVerified(false);
				return trace;
			}
		} catch (IOException e) {
			throw new RuntimeException("Error parsing SPIN output: \n" + e);
		}
	}

	/**
	 * Parse this line in trail file
	 * 
	 * @param line
	 * @param trace
	 * @param system
	 */
	static void parseLine(String line, BirTrace trace, TransSystem system) {
		// Only lines carrying a "BIR:" step marker or a "BIR?" choice marker matter. All other
		// lines are ignored.
		int pos = line.indexOf("BIR:");
		if (pos >= 0) {
			// Skips the four-character marker. The tokens that follow are the location id, the
			// index into that location's outgoing transformations, the action number and a status
			// word. Fewer than four tokens throws NoSuchElementException.
			StringTokenizer tokens = new StringTokenizer(line.substring(pos + 4));
			int locId = parseInt(tokens.nextToken());
			int transNum = parseInt(tokens.nextToken());
			int actionNum = parseInt(tokens.nextToken());
			String status = tokens.nextToken();
			Location loc = system.getLocation(locId);
			Transformation trans = loc.getOutTrans().elementAt(transNum);
			if (status.equals("OK")) {
				// A transformation reports one line per action, so it is recorded only at its
				// first action. This keeps each transformation once in the trace.
				if (actionNum == 1) //Ignore multiple steps for each transformation
					trace.addTrans(trans);
			} else {
				// Any status other than "OK" is recorded as a trap, together with the
				// transformation and action where it occurred.
				trace.setTrap(status, trans, actionNum) ;
			}
			return;
		}
		pos = line.indexOf("BIR?");
		if (pos >= 0) {
			// A "BIR?" line holds an action number and the choice taken at that action.
			StringTokenizer tokens = new StringTokenizer(line.substring(pos + 4));
			int actionNum = parseInt(tokens.nextToken());
			int choiceNum = parseInt(tokens.nextToken());
			trace.setChoice(actionNum, choiceNum);
			return;
		}
	}

	/**
	 * Parse this int.
	 * 
	 * @param s
	 * @return
	 */
	static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// The offending text is kept in the message, which makes a malformed trail line easy
			// to locate.
			throw new RuntimeException("Integer didn't parse: " + s);
		}
	}

	/**
	 * Collects the information about counter-example (if there is any) from
	 * trail file.
	 * 
	 * @param fileName
	 *            name of the BIR file
	 * @return a list of output lines from SPIN related to makeup Counter
	 *         example. In case of there is no error, this list contains no
	 *         elements
	 * @throws Exception
	 */
	public List<String> getCounterExample(String fileName) throws Exception {
		BufferedReader input = new BufferedReader(new FileReader(fileName
				+ ".trail"));
		List<String> usefulLines = new LinkedList<String>();

		String tmpStr = null;
		do {
			tmpStr = input.readLine();
			if (tmpStr != null) {
				tmpStr = tmpStr.trim();
				// Lines are trimmed before the prefix test. Only lines starting with "BIR" or
				// "pan" are kept, so a trail with neither gives an empty list.
				if (tmpStr.startsWith("BIR") || tmpStr.startsWith("pan"))
					usefulLines.add(tmpStr);
			}
		} while (tmpStr != null); // until the end of the trail file

		input.close();

		return usefulLines;
	}

	/**
	 * Print a short description of this trace Not always reliable -- we don't
	 * know at the end if this was the end of a completed action or not
	 * 
	 * @param trace
	 */
	public void print(BirTrace trace) {
		int actionCount = 0;

		System.out.println("BIR TRACE:");
		trace.getState(0).print(); // Initial Conditions
		TransVector transVector = trace.getTransVector();
		for (int i = 0; i < transVector.size(); i++) {
			Transformation trans = transVector.elementAt(i);
			// State indices count actions, not transformations. State 0 is the initial state, so
			// transformations with 2 and 3 actions print states 0, 2 and 5.
			actionCount += trans.getActions().size();
			// Print new state
			trace.getState(actionCount).print();
		}
	}

	/**
	 * SPIN generates no expressions and static snippets inside the promela
	 * file. Therefore, it will cause error of missing declaration of
	 * non-deterministic value, hence we have to manually fix it
	 * 
	 * @param fileName
	 *            File name (full path) of generated promela file
	 * @param propertyFileName
	 *            File name (full path) of generated property file
	 * @throws Exception
	 */
	public void fix(String fileName, String propertyFileName) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		BufferedWriter writer = new BufferedWriter(new FileWriter(fileName
				+ "~"));

		// Scanning the first occurrence of "#define type_" pattern to determine
		// the number of next "type_" occurrence

		String line = null;
		boolean foundTypeDefine = false;
		String typeIndex = null;
		while ((line = reader.readLine()) != null) {
			// Every #include line is replaced by an include of the property file path, in quotes.
			if (line.startsWith("#include"))
				writer.write("#include \"" + propertyFileName + "\"");
			else
				writer.write(line);
			writer.newLine();

			if (line.startsWith("#define type_")) {
				foundTypeDefine = true;
				// This takes the whole number after the 13-character prefix "#define type_".
				// For "#define type_10 byte" it is "10". The last define seen before the blank line
				// decides the index.
				typeIndex = line.substring(13).trim().split("\\s+")[0];
			}
			// The first occurrence of blank line after "type_" pattern occurs
			if (line.trim().equals("") && foundTypeDefine) {
				// With index 3, "#define type_4 byte" is added at the first blank line after the
				// type defines.
				writer.write("#define type_"
						+ (Integer.parseInt(typeIndex) + 1) + " byte");
				writer.newLine();
				// After the insertion, the remaining lines are only copied. This guarantees a
				// single added define.
				break;
			}
		}

		// write the remaining lines
		while ((line = reader.readLine()) != null) {
			if (line.startsWith("#include"))
				writer.write("#include \"" + propertyFileName + "\"" + "\n");
			else
				writer.write(line);
			writer.newLine();
		}

		writer.flush();

		reader.close();
		writer.close();

		// Replace the original file with the fixed one
		FileUtils.copyFile(fileName + "~", fileName);
		new File(fileName + "~").delete(); // delete the temporary fixed file
	}

	/**
	 * Test
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		String fileName = "tes";
		String dirName = "D:\\Workspace\\case-studies\\Chemo Verification\\B.6.tmp\\repository";

		BIR2PromalaTranslator trans = new BIR2PromalaTranslator();

		trans.trans2Spin(dirName + "/" + fileName);

		trans.fix(dirName + "/" + fileName + ".prom", "property");
		System.out.print("Done");
	}
}
