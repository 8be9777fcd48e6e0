// Stand-in for the FLAVERS analysis framework: the TFG with the properties, constraints and task
// automata to check on it.
package laser2.flavers.analysis;

import laser2.flavers.constraint.Constraint;
import laser2.flavers.indexedconstraint.IndexedConstraint;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.flavers.property.Property;
import laser2.flavers.tuple.TupleManager;
import laser2.graph.tfg.TfgInterface;

public abstract class AbstractAnalysisProblem {
	protected Property[] properties_;
	protected Constraint[] constraints_;
	protected IndexedFsa[] taskConstraints_;
	protected TfgInterface tfg_;
	private TupleManager tupleManager_ = new TupleManager();

	public Property[] getProperties() {
		return properties_;
	}

	public Constraint[] getConstraints() {
		return constraints_;
	}

	public IndexedFsa[] getTaskConstraints() {
		return taskConstraints_;
	}

	public TfgInterface getTfg() {
		return tfg_;
	}

	public TupleManager getTupleManager() {
		return tupleManager_;
	}

	public IndexedFsa index(Constraint c) throws IndexedFsaError {
		return new IndexedConstraint(c, tfg_);
	}
}
