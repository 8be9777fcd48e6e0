// Stand-in for the FLAVERS analysis framework: enumerates the target nodes of a node's edges.
package laser2.graph;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import laser2.graph.tfg.TfgNodeInterface;

public class SuccessorNodeEnumeration implements Enumeration {
	private Iterator<? extends TfgNodeInterface> it_;

	/** @param edges the edges, each given by its target node */
	public SuccessorNodeEnumeration(Collection<? extends TfgNodeInterface> edges) {
		it_ = edges.iterator();
	}

	public boolean hasMoreElements() {
		return it_.hasNext();
	}

	public Object nextElement() {
		return it_.next();
	}
}
