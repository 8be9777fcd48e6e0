// Stand-in for the FLAVERS analysis framework: raised when an FSA cannot be built.
package laser2.fsainterface;

public class FsaError extends Exception {
	public FsaError(String message) {
		super(message);
	}
}
