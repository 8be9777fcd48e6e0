// Stand-in for the FLAVERS analysis framework: an event label made of parts, written "{a, b, c}".
package laser2.alphabet;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Label {
	private List<String> parts_;

	public Label(Vector<String> parts) throws InvalidLabel {
		if (parts.isEmpty())
			throw new InvalidLabel("A label needs at least one part");
		for (String p : parts)
			if (p == null || p.trim().isEmpty() || p.matches(".*[,{}\\s].*"))
				throw new InvalidLabel("Invalid label part \"" + p + "\" in " + parts);
		parts_ = new ArrayList<String>(parts);
	}

	public int numberOfParts() {
		return parts_.size();
	}

	public String getPart(int i) {
		return parts_.get(i);
	}

	/** The group of the label: all parts but the last, e.g. [., GLOBAL] for {., GLOBAL, a}. */
	public List<String> getAlphabet() {
		return new ArrayList<String>(parts_.subList(0, parts_.size() - 1));
	}

	public boolean equals(Object o) {
		return o instanceof Label && ((Label) o).parts_.equals(parts_);
	}

	public int hashCode() {
		return parts_.hashCode();
	}

	public String toString() {
		return "{" + String.join(", ", parts_) + "}";
	}
}
