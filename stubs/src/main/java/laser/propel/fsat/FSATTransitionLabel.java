// Stand-in for the PROPEL property tool: a transition label (parameters, or their complement).
package laser.propel.fsat;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import laser.propel.property.alphabet.FormalParameter;

public class FSATTransitionLabel implements Serializable {
	private boolean complement_;
	private List<FormalParameter> contents_;

	/** The complement of no parameter is the any-event label, shown as "\u00b0". */
	public FSATTransitionLabel(boolean complement, FormalParameter... contents) {
		complement_ = complement;
		contents_ = Arrays.asList(contents);
	}

	public boolean isComplement() {
		return complement_;
	}

	public List<FormalParameter> getContents() {
		return contents_;
	}

	public List<MultiLabelItem> getVisibleItems() {
		return Collections.singletonList(new MultiLabelItem(this));
	}

	public void updateRepresentation() {
	}

	public String toString() {
		if (complement_ && contents_.isEmpty())
			return "\u00b0";
		StringBuilder b = new StringBuilder(complement_ ? "!" : "");
		for (FormalParameter p : contents_)
			b.append(b.length() > 1 ? "," : "").append(p.getText());
		return b.toString();
	}
}
