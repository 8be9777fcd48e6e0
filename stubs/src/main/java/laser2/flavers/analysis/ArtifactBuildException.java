// Stand-in for the FLAVERS analysis framework: raised when an analysis artifact cannot be built.
package laser2.flavers.analysis;

public class ArtifactBuildException extends Exception {
	public ArtifactBuildException(String message) {
		super(message);
	}

	public ArtifactBuildException(String message, Throwable cause) {
		super(message, cause);
	}

	public ArtifactBuildException(Throwable cause) {
		super(cause);
	}
}
