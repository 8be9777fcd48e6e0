// Stand-in for the PROPEL property tool: a labelled transition of an FSA template.
package laser.propel.fsat;

import java.io.Serializable;

public class FSATTransition implements Serializable {
	private FSATTransitionLabel label_;
	private FSATStateInterface destination_;

	public FSATTransition(FSATTransitionLabel label, FSATStateInterface destination) {
		label_ = label;
		destination_ = destination;
	}

	/** false when the label matches no event (neither a complement nor any parameter) */
	public boolean doesExist() {
		return label_.isComplement() || label_.getContents().iterator().hasNext();
	}

	public FSATStateInterface getDestination() {
		return destination_;
	}

	public FSATTransitionLabel getLabel() {
		return label_;
	}

	public void updateRepresentation() {
	}
}
