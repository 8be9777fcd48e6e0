// Stand-in for the PROPEL property tool: a property whose template is not fully resolved.
package laser.propel.fsat.exception;

import java.util.Collection;

public class NotFullyResolvedException extends Exception {
	public enum ErrorType {
		NO_ALPHABET, NO_FSA, UNBOUND_PARAMETER, EVENT_NOT_IN_ALPHABET
	}

	private Collection<ErrorType> errors_;

	public NotFullyResolvedException(Collection<ErrorType> errors) {
		super("Property not fully resolved: " + errors);
		errors_ = errors;
	}

	public Collection<ErrorType> getErrors() {
		return errors_;
	}
}
