// Stand-in for the FLAVERS analysis framework: raised when an analysis input is missing.
package laser2.flavers.analysis;

public class AnalysisPrerequisiteException extends AnalysisException {
	public AnalysisPrerequisiteException(String message) {
		super(message);
	}
}
