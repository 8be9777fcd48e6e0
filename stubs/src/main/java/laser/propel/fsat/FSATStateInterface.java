// Stand-in for the PROPEL property tool: a state of an FSA template.
package laser.propel.fsat;

import java.util.Collection;

public interface FSATStateInterface {
	Collection<FSATTransition> getAllOutgoingTransitions();

	boolean isAccepting();

	boolean isStartState();

	void updateRepresentation();
}
