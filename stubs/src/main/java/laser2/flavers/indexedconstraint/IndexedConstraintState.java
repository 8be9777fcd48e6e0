// Stand-in for the FLAVERS analysis framework: a state of an indexed constraint.
package laser2.flavers.indexedconstraint;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;

import laser2.flavers.indexedfsa.IndexedFsaState;

public class IndexedConstraintState extends IndexedFsaState {
	public IndexedConstraintState(int id, boolean accept, boolean crash, int numberOfNodes) {
		super(id, accept, crash, numberOfNodes);
	}

	/** Entering a crash state violates the constraint. */
	public boolean isViolation() {
		return isCrashState();
	}

	/** The distinct states reached from this one, in node id order. */
	public Iterator getNextStates() {
		return new LinkedHashSet<IndexedFsaState>(Arrays.asList(next_)).iterator();
	}

	public void setTransition(int nodeId, IndexedConstraintState to) {
		next_[nodeId] = to;
	}
}
