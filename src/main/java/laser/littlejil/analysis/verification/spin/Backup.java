package laser.littlejil.analysis.verification.spin;

import edu.ksu.cis.bandera.bir.BirPrinter;
import edu.ksu.cis.bandera.bir.BirTrace;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.bir.TransVector;
import edu.ksu.cis.bandera.bir.Transformation;
import edu.ksu.cis.bandera.birp.BirBuilder;
import edu.ksu.cis.bandera.smv.SmvOptions;
import edu.ksu.cis.bandera.smv.SmvTrans;
import edu.ksu.cis.bandera.spin.SpinOptions;
import edu.ksu.cis.bandera.spin.SpinTrans;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

/**
 * This class holds static forms of the BIR steps: BIR printing, Promela and SMV translation, trail
 * reading and Promela patching.
 */
public class Backup {

	/**
	 * Construct a BIR file from a text file containing BIR definitions Write
	 * the BIR file to filename + ".bir"
	 * 
	 * @param birFileName
	 *            Name of the BIR file, not including the file extension ".bir"
	 */
	public static void parse(String birFileName) throws Exception {
		// Parse the BIR file to create a BIR system
		TransSystem sys = BirBuilder.parse(birFileName);

		// Print the BIR system
		if (sys != null) {

			// The output goes to birFileName + ".bir". The header is printed first so that it
			// precedes the BIR body.
			try (PrintWriter out = new PrintWriter(new FileOutputStream(new File(birFileName + ".bir")), true)) {
				// Print the file header
				printHeader(out, birFileName);
				// Print the file body
				BirPrinter.print(sys, out);
			}
		}
	}

	private static void printHeader(PrintWriter out, String birFileName) {
		// The header is three comment lines: two "-- 0" lines, then the BIR name.
		out.println("-- 0");
		out.println("-- 0");
		out.println("-- " + birFileName);

	}

	/**
	 * Create a text file containing promela source code from a BIR file
	 * 
	 * @param filename
	 *            Name of the BIR file, not including the file extension ".bir"
	 * @throws Exception
	 */
	public static void trans2Spin(String filename) throws Exception {
		// Parse the BIR file to create a BIR system
		TransSystem sys = BirBuilder.parse(filename);
		// Convert the BIR system to a SPIN model
		if (sys != null) {
			SpinOptions options = new SpinOptions();
			options.setMemoryLimit(BIR2PromalaTranslator.DEFAULT_MEM_LIMIT);

			try (PrintWriter out = new PrintWriter(new FileOutputStream(new File(filename
					+ ".prom")), true)) {
				SpinTrans.translate(sys, options, out);
			}
		}
	}

	/**
	 * Print the trace file
	 * 
	 * @param filename
	 *            Name of the BIR file, not including the file extension ".bir"
	 * @throws Exception
	 */
	public static void printTrace(String filename) throws Exception {
		BirBuilder.parse(filename + ".bir");
	}

	/**
	 * Collects the information about counter-example
	 * (if there is any) from trail file.
	 * 
	 * @param fileName 
	 * 		name of the BIR file
	 * @return 
	 * 		a list of output lines from SPIN related
	 * to makeup Counter example.
	 * 	In case of there is no error, this list
	 * contains no elements 
	 * @throws Exception
	 */
	public static List getCounterExample( String fileName ) throws Exception
	{
		BufferedReader input 
			= new BufferedReader (new FileReader (fileName + ".trail"));
		// The list starts empty and stays empty when no line matches.
		List<String> usefulLines = new LinkedList<String>();
		
		String tmpStr = null;
		do
		{
			tmpStr = input.readLine();
			if (tmpStr != null)
			{
				tmpStr = tmpStr.trim();
				// Lines are trimmed first, then only those starting with "BIR" or "pan" are kept.
				if ( tmpStr.startsWith("BIR") || tmpStr.startsWith("pan") )
				{
					usefulLines.add(tmpStr);
				}
			}
		}while (tmpStr != null);	// until the end of the trail file
		input.close();

		return usefulLines;
	}

	/**
	 * Create a text file containing SMV source code from a BIR file
	 * 
	 * @param filename
	 *            Name of the BIR file, not including the file extension ".bir"
	 * @throws Exception
	 */
	public static void trans2Smv(String filename) throws Exception {
		// Parse the BIR file to create a BIR system
		TransSystem sys = BirBuilder.parse(filename);
		// Convert the BIR system to a SMV model
		if (sys != null) {
			SmvOptions options = new SmvOptions();
			// The SMV translation runs with both the safety and interleaving options switched on.
			options.setSafety(true);
			options.setInterleaving(true);
			try (PrintWriter out = new PrintWriter(new FileOutputStream(new File(filename
					+ ".smv")), true)) {
				SmvTrans.translate(sys, options, out);
			}
		}
	}

	/**
	 * Print a short description of this trace Not always reliable -- we don't
	 * know at the end if this was the end of a completed action or not
	 * 
	 * @param trace
	 */
	public static void print(BirTrace trace) {
		int actionCount = 0;

		System.out.println("BIR TRACE:");
		trace.getState(0).print(); // Initial Conditions
		TransVector transVector = trace.getTransVector();
		for (int i = 0; i < transVector.size(); i++) {
			Transformation trans = transVector.elementAt(i);
			// Each transformation advances the state index by its number of actions. State 0 is
			// the initial state.
			actionCount += trans.getActions().size();
			// Print new state
			trace.getState(actionCount).print();
		}
	}
	
	/**
	 * SPIN generates no expressions and static snippets inside the
	 * promela file. Therefore, it will cause error of missing declaration of 
	 * non-deterministic value, hence we have to manually fix it
	 * @param fileName
	 * 		File name (full path) of generated promela file
	 * @param propertyFileName
	 * 		File name (full path) of generated property file
	 * @throws Exception
	 */
	public static void fix( String fileName, String propertyFileName ) throws Exception
	{
		BufferedReader reader = new BufferedReader( new FileReader( fileName ) );
		BufferedWriter writer = new BufferedWriter( new FileWriter( fileName + "~" ) );
		
		// Scanning the first occurrence of "#define type_" pattern to determine the number
		// of next "type_" occurrence
		
		String line = null;
		// the first time we have to write "#define type_0 byte" into the promela source
		// in order to patch "SPIN can not type non-deterministic value" error
		writer.write( "#define type_0 byte" );
		writer.newLine();
		boolean foundTypeDefine = false;
		String typeIndex = null;
		while ( (line = reader.readLine() ) != null )
		{
			if ( line.startsWith( "#include" ) )
				writer.write( "#include \"" + propertyFileName + "\"" );
			else
				writer.write( line );
			writer.newLine();
			
			if ( line.startsWith( "#define type_" ) )
			{
				foundTypeDefine = true;
				// This reads the whole number after "#define type_". With "type_10" as the last
				// define, "#define type_11 byte" is added at the first following blank line.
				typeIndex = line.substring( 13 ).trim().split( "\\s+" )[0];
			}
			// The first occurrence of blank line after "type_" pattern occurs
			if ( line.trim().equals( "" ) && foundTypeDefine )
			{
				writer.write( "#define type_" + (Integer.parseInt( typeIndex ) + 1) + " byte" );
				writer.newLine();
				break;
			}
		}
		
		// write the remaining lines
		while ( (line = reader.readLine() ) != null )
		{	
			if ( line.startsWith( "#include" ) )
				writer.write( "#include \"" + propertyFileName + "\"" );
			else
				writer.write( line );
			writer.newLine();
		}
		
		writer.flush();
		
		reader.close();
		// The patched text remains only in fileName + "~". The original file is left unchanged.
		writer.close();
	}

}
