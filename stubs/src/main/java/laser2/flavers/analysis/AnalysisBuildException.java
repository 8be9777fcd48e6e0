// Stand-in for the FLAVERS analysis framework: raised when an analysis problem cannot be built.
package laser2.flavers.analysis;

public class AnalysisBuildException extends AnalysisException {
	public AnalysisBuildException(String message) {
		super(message);
	}
}
