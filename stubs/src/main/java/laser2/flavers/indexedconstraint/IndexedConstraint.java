// Stand-in for the FLAVERS analysis framework: a constraint FSA indexed over TFG node ids.
package laser2.flavers.indexedconstraint;

import laser2.flavers.constraint.Constraint;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.graph.tfg.TfgInterface;

public class IndexedConstraint extends IndexedFsa {
	public IndexedConstraint(String name) {
		super(name);
	}

	public IndexedConstraint(Constraint c, TfgInterface tfg) throws IndexedFsaError {
		super(c.getName());
		index(c.getFsa(), tfg);
	}

	protected IndexedFsaState newState(int id, boolean accept, boolean crash, int numberOfNodes) {
		return new IndexedConstraintState(id, accept, crash, numberOfNodes);
	}
}
