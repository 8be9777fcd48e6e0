// Stand-in for the FLAVERS analysis framework: raised when an FSA cannot be indexed over a TFG.
package laser2.flavers.indexedfsa;

public class IndexedFsaError extends Exception {
	public IndexedFsaError(String message) {
		super(message);
	}
}
