// Stand-in for the FLAVERS analysis framework: a property FSA indexed over TFG node ids, with a trap state.
package laser2.flavers.indexedproperty;

import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.flavers.property.Property;
import laser2.graph.tfg.TfgInterface;

public class IndexedProperty extends IndexedFsa {
	public IndexedProperty(Property p, TfgInterface tfg) throws IndexedFsaError {
		super(p.getName());
		index(p.getFsa(), tfg);
	}

	protected IndexedFsaState newState(int id, boolean accept, boolean crash, int numberOfNodes) {
		return new IndexedPropertyState(id, accept, crash, numberOfNodes);
	}
}
