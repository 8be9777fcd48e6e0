// Stand-in for the FLAVERS analysis framework: raised when a TFG cannot be built or read.
package laser2.graph.tfg;

public class TfgException extends Exception {
	public TfgException(String message) {
		super(message);
	}
}
