// Stand-in for the FLAVERS analysis framework: an unexpected internal state, with the object involved.
package laser2.util;

public class InternalError extends RuntimeException {
	public InternalError(String message, Object object) {
		super(message + ": " + object);
	}
}
