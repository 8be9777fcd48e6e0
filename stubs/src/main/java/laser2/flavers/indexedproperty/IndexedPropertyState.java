// Stand-in for the FLAVERS analysis framework: a state of an indexed property.
package laser2.flavers.indexedproperty;

import laser2.flavers.indexedfsa.IndexedFsaState;

public class IndexedPropertyState extends IndexedFsaState {
	public IndexedPropertyState(int id, boolean accept, boolean crash, int numberOfNodes) {
		super(id, accept, crash, numberOfNodes);
	}

	/** Ending in a non-accepting state (the trap state included) violates the property. */
	public boolean isViolation() {
		return !isAcceptState();
	}
}
