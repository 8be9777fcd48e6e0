// Stand-in for the FLAVERS analysis framework: a path through the TFG with the FSAs it was checked with.
package laser2.flavers.findpath;

import java.util.Enumeration;
import java.util.Vector;

import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.graph.tfg.TfgInterface;

public class Path {
	private TfgInterface tfg_;
	private IndexedFsa[] fsas_;
	private Vector<PathNode> nodes_;

	public Path(TfgInterface tfg, IndexedFsa[] fsas, Vector<PathNode> nodes) {
		tfg_ = tfg;
		fsas_ = fsas;
		nodes_ = nodes;
	}

	public TfgInterface getTfg() {
		return tfg_;
	}

	public IndexedFsa[] getIFSAs() {
		return fsas_;
	}

	public Enumeration getPathNodes() {
		return nodes_.elements();
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		for (PathNode n : nodes_)
			b.append(n).append(System.lineSeparator());
		return b.toString();
	}
}
