// Stand-in for the FLAVERS analysis framework: an FSA state with its labelled transitions.
package laser2.fsa;

import java.util.ArrayList;
import java.util.List;

import laser2.alphabet.Label;
import laser2.fsainterface.FsaError;
import laser2.fsainterface.FsaStateInterface;

public class FsaState implements FsaStateInterface {
	private Fsa fsa_;
	private int id_;
	private String name_;
	private boolean accept_;
	List<Label> labels_ = new ArrayList<Label>();
	List<FsaState> targets_ = new ArrayList<FsaState>();

	FsaState(Fsa fsa, int id) {
		fsa_ = fsa;
		id_ = id;
		name_ = "" + id;
	}

	public int getID() {
		return id_;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public boolean isAccept() {
		return accept_;
	}

	public void setIsAccept(boolean accept) {
		accept_ = accept;
	}

	public void createFsaTransition(Label label, FsaStateInterface to) throws FsaError {
		if (!fsa_.getAlphabet().contains(label))
			throw new FsaError("Label " + label + " is not in the alphabet of " + fsa_.getName());
		labels_.add(label);
		targets_.add((FsaState) to);
	}

	/** The target of the first transition on the label, or null. */
	public FsaState getNextState(Label label) {
		int i = labels_.indexOf(label);
		return i < 0 ? null : targets_.get(i);
	}
}
