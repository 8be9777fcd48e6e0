// Stand-in for the FLAVERS analysis framework: the TFG node annotation of indexed FSA states.
package laser2.flavers.indexedfsa.annotation;

import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.graph.tfg.TfgNodeInterface;

public class TfgManager {
	public TfgNodeInterface getTfgNode(IndexedFsaState s) {
		return (TfgNodeInterface) s.getAnnotation();
	}

	public void setTfgNode(IndexedFsaState s, TfgNodeInterface node) {
		s.setAnnotation(node);
	}
}
