// Stand-in for the FLAVERS analysis framework: raised when a graph lookup fails.
package laser2.graph;

public class GraphException extends Exception {
	public GraphException(String message) {
		super(message);
	}
}
