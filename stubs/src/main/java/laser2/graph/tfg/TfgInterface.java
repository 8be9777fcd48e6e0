// Stand-in for the FLAVERS analysis framework: a trace flow graph; node ids are 0..numberOfNodes()-1.
package laser2.graph.tfg;

import java.util.Enumeration;

import laser2.graph.GraphException;

public interface TfgInterface {
	int numberOfNodes();

	/** Control-flow edges. */
	int numberOfEdges();

	/** May-happen-in-parallel edges. */
	int numberOfMIPEdges();

	Enumeration getAllNodes();

	TfgNodeInterface getNodeWithID(int id) throws GraphException;

	TfgNodeInterface getInitialNode();

	TfgNodeInterface getFinalNode();

	int numberOfTasks();

	Object getTask(int i);
}
