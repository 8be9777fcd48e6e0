// Stand-in for the FLAVERS analysis framework: a verifier of an analysis problem.
package laser2.flavers.verifier;

import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AnalysisException;
import laser2.flavers.analysis.AnalysisResults;
import laser2.util.argument.Arguments;

public interface VerifierInterface {
	Arguments getArguments();

	void initialize(AbstractAnalysisProblem problem, Arguments args) throws AnalysisException;

	AnalysisResults verify() throws AnalysisException;
}
