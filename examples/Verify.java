/*
 * Runs one verification end to end from the setting file named by the first argument. The setting
 * is loaded, its process is translated into the output directory, and for SPIN only the Promela
 * file path is printed. For FLAVERS, files in the output directory become an analysis problem. The
 * ZDD verifier is configured from the setting's run parameters and run, then the first property
 * result and the statistics are printed. An INCONCLUSIVE result also prints a simplified trace.
 */
import java.io.File;
import java.io.PrintWriter;
import java.util.Map;

import laser.littlejil.analysis.trace.TraceEventFactory;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerifierType;
import laser.littlejil.analysis.verification.flavers.analysis.LittleJilArtifactBuilder;
import laser.littlejil.analysis.verification.flavers.trace.FlaversPathSimplifier;
import laser.littlejil.analysis.verification.flavers.verification.FlaversRunParameters;
import laser.littlejil.analysis.verification.flavers.zdd.ZddVerifierWithConterExamplePath;
import laser.littlejil.analysis.verification.trace.FlaversTraceParser;
import laser.littlejil.analysis.verification.translation.VerificationTranslator;
import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AnalysisResults;
import laser2.flavers.analysis.PropertyResult;
import laser2.flavers.findpath.FindPathResults;
import laser2.util.argument.Arguments;

/**
 * Does the host's part: loads a verification setting, translates its process and, for FLAVERS,
 * builds the analysis problem and runs the ZDD verifier on it; for SPIN it names the Promela file.
 */
public class Verify {
	public static void main(String[] args) throws Exception {
		VerificationSetting setting = new VerificationSetting();
		// args[0] must be present; with no argument the array access throws before any file is
		// read.
		setting.loadFromFile(args[0]);
		// The output directory must exist before translate() writes the verifier input under it;
		// mkdirs also creates missing parents and does nothing if the directory is already there.
		new File(setting.getOutputDir()).mkdirs();
		new VerificationTranslator(setting).translate();

		if (setting.getVerifierSetting().getVerifierType() == VerifierType.SPIN) {
			System.out.println("Promela: " + new File(setting.getOutputDir(), "spin/"
					+ setting.getProcessInfo().getProcessName() + ".bir.prom"));
			return;
		}
		// The builder and the test-case parse below read from the output directory, so this part
		// has to run after translate() above.
		LittleJilArtifactBuilder builder = new LittleJilArtifactBuilder();
		builder.setPath(setting.getOutputDir());
		Map testCase = builder.getTestCaseParser().parse(new File(setting.getOutputDir(), "tests/flavers.config").getPath());
		AbstractAnalysisProblem problem = builder.buildAnalysisProblem(testCase);

		ZddVerifierWithConterExamplePath verifier = new ZddVerifierWithConterExamplePath();
		Arguments arguments = verifier.getArguments();
		// The cast expects FLAVERS parameters here; when the setting holds none, the verifier
		// keeps its own argument defaults.
		FlaversRunParameters parameters = (FlaversRunParameters) setting.getVerifierSetting().getVerifierParameters();
		if (parameters != null) {
			arguments.getArgument(ZddVerifierWithConterExamplePath.NODECOUNT).setBooleanValue(parameters.isNodeCount());
			arguments.getArgument(ZddVerifierWithConterExamplePath.SORT).setBooleanValue(parameters.isUseSort());
			arguments.getArgument(ZddVerifierWithConterExamplePath.REMOVETAU).setBooleanValue(parameters.isRemoveTau());
		}
		// The arguments are set before initialize, and verify runs only after initialize.
		verifier.initialize(problem, arguments);
		AnalysisResults results = verifier.verify();

		// Autoflush is on, so each println reaches the console at once; only result 0 is reported,
		// whatever the number of properties.
		PrintWriter out = new PrintWriter(System.out, true);
		out.println(results.getResult(0).getPropertyName() + ": " + results.getResult(0).getResult());
		results.getStatistics().print(out);
		// Only INCONCLUSIVE prints a trace: the results are then read as FindPathResults for the
		// path, which is simplified before being parsed into trace events.
		if (results.getResult(0).getResult() == PropertyResult.INCONCLUSIVE) {
			out.println("Counterexample trace:");
			new FlaversTraceParser(new TraceEventFactory())
					.parse(new FlaversPathSimplifier(((FindPathResults) results).getPath()).simplify()).print(out);
		}
	}
}
