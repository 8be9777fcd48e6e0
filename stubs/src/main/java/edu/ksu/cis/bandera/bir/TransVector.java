// Stand-in for the Bandera BIR toolset: an ordered vector of transformations.
package edu.ksu.cis.bandera.bir;

import java.util.ArrayList;
import java.util.List;

public class TransVector {
	private List<Transformation> elements_ = new ArrayList<Transformation>();

	public int size() {
		return elements_.size();
	}

	public Transformation elementAt(int i) {
		return elements_.get(i);
	}

	public void add(Transformation t) {
		elements_.add(t);
	}
}
