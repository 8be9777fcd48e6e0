// Stand-in for the FLAVERS analysis framework: a node of a trace flow graph (TFG).
package laser2.graph.tfg;

import java.util.List;

import laser2.alphabet.Label;

public interface TfgNodeInterface {
	int getID();

	Label getLabel();

	boolean isTau();

	boolean isInitialNode();

	boolean isFinalNode();

	/** Outgoing edges (control flow and MIP), each given by its target node. */
	List<TfgNodeInterface> getSuccessorEdges();

	/** Incoming edges (control flow and MIP), each given by its source node. */
	List<TfgNodeInterface> getPredecessorEdges();
}
