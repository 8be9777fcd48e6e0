// Stand-in for the FLAVERS analysis framework: one state per indexed FSA.
package laser2.flavers.tuple;

import java.util.Arrays;

import laser2.flavers.indexedfsa.IndexedFsaState;

public class Tuple {
	private IndexedFsaState[] values_;

	Tuple(IndexedFsaState[] values) {
		values_ = values.clone();
	}

	public int getLength() {
		return values_.length;
	}

	public IndexedFsaState getValueAt(int i) {
		return values_[i];
	}

	public String toString() {
		return Arrays.toString(values_);
	}
}
