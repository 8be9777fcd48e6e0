/*
 * Reads the BIR system and SPIN trail found at one fixed base path, then prints the resulting
 * trace.
 */
package laser.littlejil.analysis.verification.spin;

import edu.ksu.cis.bandera.bir.BirTrace;

public class SpinTrace {

	public static void main(String[] args) {
		String filename = "D:\\Workspace\\runtime-LjAnalyzer\\paper2\\p1\\repository\\example2_p2";
		// With no ".trail" file at that path, the trace comes back marked verified instead.
		BirTrace trace = BIR2PromalaTranslator.parseOutput(filename);
		trace.print(false);
	}
}
