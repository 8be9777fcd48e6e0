// Stand-in for the PROPEL property tool: one visible item of a transition label.
package laser.propel.fsat;

public class MultiLabelItem {
	private FSATTransitionLabel label_;

	public MultiLabelItem(FSATTransitionLabel label) {
		label_ = label;
	}

	public FSATTransitionLabel getLabel() {
		return label_;
	}
}
