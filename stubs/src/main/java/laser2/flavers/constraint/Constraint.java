// Stand-in for the FLAVERS analysis framework: a constraint, an FSA that restricts the paths of the TFG.
package laser2.flavers.constraint;

import laser2.fsa.Fsa;

public class Constraint {
	protected Fsa fsa_;

	public Constraint(Fsa fsa) {
		fsa_ = fsa;
	}

	public Fsa getFsa() {
		return fsa_;
	}

	public String getName() {
		return fsa_.getName();
	}
}
