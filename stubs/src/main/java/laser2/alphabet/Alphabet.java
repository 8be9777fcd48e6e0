// Stand-in for the FLAVERS analysis framework: an ordered set of labels.
package laser2.alphabet;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

public class Alphabet {
	private Set<Label> labels_ = new LinkedHashSet<Label>();

	public void addLabel(Label l) throws DuplicateLabel {
		if (!labels_.add(l))
			throw new DuplicateLabel("Label " + l + " is already in the alphabet");
	}

	public boolean contains(Label l) {
		return labels_.contains(l);
	}

	public Enumeration getLabels() {
		return Collections.enumeration(labels_);
	}
}
