// Stand-in for the FLAVERS analysis framework: a concurrency constraint built from its spec.
package laser2.flavers.java.cc;

import laser2.alphabet.Alphabet;
import laser2.alphabet.Label;
import laser2.flavers.constraint.Constraint;
import laser2.fsa.Fsa;
import laser2.fsa.FsaState;
import laser2.fsainterface.FsaError;

public abstract class AbstractCC extends Constraint {
	protected AbstractCC() {
		super(null);
	}

	protected abstract void build(AbstractCCSpec spec) throws FsaError;

	/** Starts a new, empty automaton over the alphabet. */
	protected void setAlphabet(Alphabet alphabet) {
		fsa_ = new Fsa(alphabet);
	}

	protected FsaState buildState(String name) throws FsaError {
		FsaState s = (FsaState) fsa_.createFsaState();
		s.setName(name);
		return s;
	}

	protected void buildTransition(FsaState from, Label label, FsaState to) throws FsaError {
		from.createFsaTransition(label, to);
	}

	protected void setStartState(FsaState s) {
		fsa_.setStartState(s);
	}
}
