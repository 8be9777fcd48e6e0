// Stand-in for the FLAVERS analysis framework: builds the task automaton of a TFG task.
package laser2.flavers.tabuilder;

import laser2.flavers.indexedconstraint.IndexedConstraint;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.graph.tfg.TfgException;
import laser2.graph.tfg.TfgInterface;

public abstract class TABuilder {
	public abstract IndexedConstraint buildTA(TfgInterface tfg, int taskNumber) throws IndexedFsaError, TfgException;
}
