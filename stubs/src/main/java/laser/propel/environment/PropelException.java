// Stand-in for the PROPEL property tool: an error of the property environment.
package laser.propel.environment;

public class PropelException extends Exception {
	public PropelException(String message) {
		super(message);
	}
}
