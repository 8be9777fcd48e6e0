// Stand-in for the FLAVERS analysis framework: raised for a bad alphabet label.
package laser2.alphabet;

public class DuplicateLabel extends Exception {
	public DuplicateLabel(String message) {
		super(message);
	}
}
