/*
 * Holds the ZDD verifier's three boolean run options. FlaversParametersXML loads and saves them,
 * and Verify copies them into the verifier's arguments.
 */
package laser.littlejil.analysis.verification.flavers.verification;

import laser.littlejil.analysis.verification.configuration.IVerifierParameters;

/**
 * The options of the ZDD verifier, with its defaults: no node counting, sorting and tau removal on.
 */
public class FlaversRunParameters implements IVerifierParameters {
	/**
	 * These defaults stay for any key a loaded session lacks.
	 */
	private boolean nodeCount_ = false;
	private boolean useSort_ = true;
	private boolean removeTau_ = true;

	public boolean isNodeCount() {
		return nodeCount_;
	}

	public void setNodeCount(boolean nodeCount) {
		nodeCount_ = nodeCount;
	}

	public boolean isUseSort() {
		return useSort_;
	}

	public void setUseSort(boolean useSort) {
		useSort_ = useSort;
	}

	public boolean isRemoveTau() {
		return removeTau_;
	}

	public void setRemoveTau(boolean removeTau) {
		removeTau_ = removeTau;
	}

	/**
	 * Builds a new object and copies each flag instead of calling super.clone.
	 */
	public Object clone() {
		FlaversRunParameters p = new FlaversRunParameters();
		p.setNodeCount(nodeCount_);
		p.setUseSort(useSort_);
		p.setRemoveTau(removeTau_);
		return p;
	}
}
