// Stand-in for the PROPEL property tool: the FSA template of a property (states and labelled transitions).
package laser.propel.fsat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AbstractFSATViewModel implements Serializable {
	private String name_;
	private List<FSATStateInterface> states_ = new ArrayList<FSATStateInterface>();

	public AbstractFSATViewModel(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public Collection<FSATStateInterface> getStates() {
		return states_;
	}

	/** @param name unique among the states; it is the state's toString() */
	public FSATStateInterface addState(String name, boolean start, boolean accepting) {
		State s = new State(name, start, accepting);
		states_.add(s);
		return s;
	}

	public FSATTransition addTransition(FSATStateInterface from, FSATTransitionLabel label, FSATStateInterface to) {
		FSATTransition t = new FSATTransition(label, to);
		((State) from).out_.add(t);
		return t;
	}

	public void updateRepresentation() {
	}

	private static class State implements FSATStateInterface, Serializable {
		private String name_;
		private boolean start_, accepting_;
		private List<FSATTransition> out_ = new ArrayList<FSATTransition>();

		State(String name, boolean start, boolean accepting) {
			name_ = name;
			start_ = start;
			accepting_ = accepting;
		}

		public Collection<FSATTransition> getAllOutgoingTransitions() {
			return out_;
		}

		public boolean isAccepting() {
			return accepting_;
		}

		public boolean isStartState() {
			return start_;
		}

		public void updateRepresentation() {
		}

		public String toString() {
			return name_;
		}
	}
}
