// Stand-in for the FLAVERS analysis framework: a property, an FSA whose accepting states are the allowed behaviours.
package laser2.flavers.property;

import laser2.fsa.Fsa;

public class Property {
	protected Fsa fsa_;

	public Property(Fsa fsa) {
		fsa_ = fsa;
	}

	public Fsa getFsa() {
		return fsa_;
	}

	public String getName() {
		return fsa_.getName();
	}
}
