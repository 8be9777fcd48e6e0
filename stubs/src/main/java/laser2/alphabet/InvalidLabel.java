// Stand-in for the FLAVERS analysis framework: raised for a bad alphabet label.
package laser2.alphabet;

public class InvalidLabel extends Exception {
	public InvalidLabel(String message) {
		super(message);
	}
}
