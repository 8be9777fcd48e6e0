// Stand-in for the FLAVERS analysis framework: a task of the TFG, i.e. one BIR thread.
package laser2.flavers.java.tfg;

import java.util.ArrayList;
import java.util.List;

import laser2.graph.tfg.TfgNodeInterface;

public class JavaThread {
	private String name_;
	private int index_;
	private boolean main_;
	List<TfgNodeInterface> nodes_ = new ArrayList<TfgNodeInterface>();

	JavaThread(String name, int index, boolean main) {
		name_ = name;
		index_ = index;
		main_ = main;
	}

	public boolean getMain() {
		return main_;
	}

	public String getName() {
		return name_;
	}

	public int getIndex() {
		return index_;
	}

	/** The nodes of the thread in BIR declaration order, each location's further predicate nodes after it. */
	public List<TfgNodeInterface> getNodes() {
		return nodes_;
	}

	public TfgNodeInterface getEntry() {
		return nodes_.get(0);
	}

	public TfgNodeInterface getExit() {
		return nodes_.get(nodes_.size() - 1);
	}

	public String toString() {
		return name_;
	}
}
