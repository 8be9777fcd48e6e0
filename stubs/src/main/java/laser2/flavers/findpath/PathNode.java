// Stand-in for the FLAVERS analysis framework: a step of a path, a TFG node with the FSA states.
package laser2.flavers.findpath;

import laser2.flavers.tuple.Tuple;
import laser2.graph.tfg.TfgNodeInterface;

public class PathNode {
	private TfgNodeInterface node_;
	private Tuple tuple_;

	public PathNode(TfgNodeInterface node, Tuple tuple) {
		node_ = node;
		tuple_ = tuple;
	}

	public TfgNodeInterface getTfgNode() {
		return node_;
	}

	public Tuple getTuple() {
		return tuple_;
	}

	public String toString() {
		return node_ + " " + tuple_;
	}
}
