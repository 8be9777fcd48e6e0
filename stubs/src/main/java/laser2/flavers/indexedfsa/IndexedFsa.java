// Stand-in for the FLAVERS analysis framework: an FSA whose alphabet is the TFG node ids.
package laser2.flavers.indexedfsa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import laser2.alphabet.Label;
import laser2.fsa.Fsa;
import laser2.fsa.FsaState;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

public class IndexedFsa {
	private String name_;
	private List<IndexedFsaState> states_ = new ArrayList<IndexedFsaState>();
	private IndexedFsaState start_;

	public IndexedFsa(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public int numberOfStates() {
		return states_.size();
	}

	public IndexedFsaState getState(int id) {
		return states_.get(id);
	}

	public Enumeration getAllStates() {
		return Collections.enumeration(states_);
	}

	public IndexedFsaState getStartState() {
		return start_;
	}

	public void setStartState(IndexedFsaState s) {
		start_ = s;
	}

	/** Adds a state with the next free id and no transitions yet. */
	public IndexedFsaState addState(boolean accept, boolean crash, int numberOfNodes) {
		IndexedFsaState s = newState(states_.size(), accept, crash, numberOfNodes);
		states_.add(s);
		return s;
	}

	protected IndexedFsaState newState(int id, boolean accept, boolean crash, int numberOfNodes) {
		return new IndexedFsaState(id, accept, crash, numberOfNodes);
	}

	/**
	 * One state per FSA state (same ids) plus a non-accepting crash state that loops on every
	 * node. A node whose label is in the alphabet moves along the transition on that label, or to
	 * the crash state if there is none; tau nodes and other labels leave the state unchanged.
	 */
	protected void index(Fsa fsa, TfgInterface tfg) throws IndexedFsaError {
		int n = tfg.numberOfNodes();
		TfgNodeInterface[] nodes = new TfgNodeInterface[n];
		for (Enumeration e = tfg.getAllNodes(); e.hasMoreElements();) {
			TfgNodeInterface node = (TfgNodeInterface) e.nextElement();
			nodes[node.getID()] = node;
		}
		List<FsaState> fs = fsa.getStates();
		for (FsaState s : fs)
			addState(s.isAccept(), false, n);
		IndexedFsaState crash = addState(false, true, n);
		for (int j = 0; j < n; j++)
			crash.next_[j] = crash;
		for (int i = 0; i < fs.size(); i++)
			for (int j = 0; j < n; j++) {
				Label l = nodes[j].getLabel();
				IndexedFsaState to = states_.get(i);
				if (!nodes[j].isTau() && fsa.getAlphabet().contains(l)) {
					FsaState t = fs.get(i).getNextState(l);
					to = t == null ? crash : states_.get(t.getID());
				}
				states_.get(i).next_[j] = to;
			}
		if (fsa.getStartState() == null)
			throw new IndexedFsaError("FSA " + fsa.getName() + " has no start state");
		start_ = states_.get(fsa.getStartState().getID());
	}
}
