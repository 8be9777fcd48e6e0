// Stand-in for the FLAVERS analysis framework: makes tuples of FSA states.
package laser2.flavers.tuple;

import laser2.flavers.indexedfsa.IndexedFsaState;

public class TupleManager {
	public Tuple makeTuple(IndexedFsaState[] states) {
		return new Tuple(states);
	}
}
