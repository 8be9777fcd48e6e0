// Stand-in for the FLAVERS analysis framework: raised when an analysis cannot run.
package laser2.flavers.analysis;

public class AnalysisException extends Exception {
	public AnalysisException(String message) {
		super(message);
	}

	public AnalysisException(Throwable cause) {
		super(cause);
	}
}
