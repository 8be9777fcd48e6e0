// Stand-in for the FLAVERS analysis framework: the task automaton of a thread, following its
// control flow over the TFG node ids.
package laser2.flavers.java.tabuilder;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import laser2.flavers.indexedconstraint.IndexedConstraint;
import laser2.flavers.indexedconstraint.IndexedConstraintState;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.flavers.indexedfsa.annotation.TfgManager;
import laser2.flavers.java.tfg.JavaThread;
import laser2.flavers.tabuilder.TABuilder;
import laser2.graph.tfg.LocalNodeInterface;
import laser2.graph.tfg.TfgException;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

public class JavaTABuilder extends TABuilder {
	/**
	 * One accepting state per node of the task, plus the initial node's (start) and the final
	 * node's, each annotated with its node (TfgManager), and a crash state. A node of the task
	 * moves to its state when it follows the current node in the task's control flow (its entry
	 * after the initial state or, for a restart, after its exit) and crashes otherwise; the final
	 * node is allowed only from the task's exit; other nodes leave the state unchanged.
	 */
	public IndexedConstraint buildTA(TfgInterface tfg, int taskNumber) throws IndexedFsaError, TfgException {
		JavaThread t = (JavaThread) tfg.getTask(taskNumber);
		int n = tfg.numberOfNodes();
		TfgNodeInterface[] nodes = new TfgNodeInterface[n];
		for (Enumeration e = tfg.getAllNodes(); e.hasMoreElements();) {
			TfgNodeInterface node = (TfgNodeInterface) e.nextElement();
			nodes[node.getID()] = node;
		}
		IndexedConstraint ta = new IndexedConstraint("TA_" + t.getName());
		TfgManager manager = new TfgManager();
		Map<TfgNodeInterface, IndexedConstraintState> states = new LinkedHashMap<TfgNodeInterface, IndexedConstraintState>();
		states.put(tfg.getInitialNode(), null);
		for (TfgNodeInterface node : t.getNodes())
			states.put(node, null);
		states.put(tfg.getFinalNode(), null);
		for (TfgNodeInterface node : states.keySet()) {
			IndexedConstraintState s = (IndexedConstraintState) ta.addState(true, false, n);
			manager.setTfgNode(s, node);
			states.put(node, s);
		}
		IndexedConstraintState crash = (IndexedConstraintState) ta.addState(false, true, n);
		ta.setStartState(states.get(tfg.getInitialNode()));
		for (int j = 0; j < n; j++)
			crash.setTransition(j, crash);
		for (Map.Entry<TfgNodeInterface, IndexedConstraintState> e : states.entrySet()) {
			TfgNodeInterface m = e.getKey();
			for (int j = 0; j < n; j++) {
				TfgNodeInterface v = nodes[j];
				IndexedConstraintState to = e.getValue();
				if (v instanceof LocalNodeInterface && ((LocalNodeInterface) v).getTask() == t) {
					boolean follows = m.isInitialNode() ? v == t.getEntry()
							: m.getSuccessorEdges().contains(v) || m == t.getExit() && v == t.getEntry();
					to = follows ? states.get(v) : crash;
				} else if (v.isFinalNode())
					to = m == t.getExit() ? states.get(v) : crash;
				e.getValue().setTransition(j, to);
			}
		}
		return ta;
	}
}
