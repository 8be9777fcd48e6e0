package laser.littlejil.analysis.verification.flavers.trace;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import laser2.flavers.findpath.Path;
import laser2.flavers.findpath.PathNode;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.flavers.tuple.Tuple;
import laser2.graph.tfg.LocalNodeInterface;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

/**
 * This class simplifies the output path. Given a trace induced by the checker, it keeps
 * only the nodes that relate to the last relevant node of the path.
 */
public class FlaversPathSimplifier {
    /** A list of nodes associated with the path */
    private List<PathNode> pathNodes_;  
    private TfgInterface tfg_;
    /** A list of FSAs associated with this counter example */
    private IndexedFsa[] fsas_;
    /** 
     * The property that is relevant, where to look for the last transition?
     * If the value is -1 then it defaults to the last property
     */
    private int propertyIdx_;
    /** Is this a path leading to the crash state, or last state for which there is a transition?*/
    private int violationType_; // 0 if violation, 1 if last transition
    
    /**
     * Class constructor.
     */
    public FlaversPathSimplifier(Path oldPath, int propertyIdx) {
        // The path must be non-empty, or get(0) below throws.
        propertyIdx_ = propertyIdx;
        tfg_ = oldPath.getTfg();
        fsas_ = oldPath.getIFSAs();
        pathNodes_ = new ArrayList<PathNode>();
        for (Enumeration e = oldPath.getPathNodes();e.hasMoreElements();) {
            pathNodes_.add((PathNode)e.nextElement());
        }
        
        PathNode pn = pathNodes_.get(0);
        Tuple t = pn.getTuple();
        
        // -1 selects the last tuple position, based on the first node's tuple. For example, a
        // tuple of length 4 gives index 3.
        if (propertyIdx_ == -1) {
            propertyIdx_ = t.getLength()-1;
        }
        
    }
    
    public FlaversPathSimplifier(Path oldPath) {
        this(oldPath, -1);
    }

    /**
     * Converts the given counterexample-path to a simplified counterexample-path, i.e., 
     * a path with less nodes, that might be relevant for the given violation.  
     */
    public Path simplify() {
    	//Find the nodes on the path that relate to the last node on the path, 
    	//whether it is a violation or not the last node on the path.
    	HashSet<TfgNodeInterface> relatedNodes = findRelatedNodes();
    	
    	//Create a reduced path, given the related nodes
        Vector<PathNode> parthNodes = reducePath(relatedNodes);
        return new Path(tfg_, fsas_, parthNodes);    	
    }
    
    private HashSet<TfgNodeInterface> findRelatedNodes() {
        // Must run first: it sets violationType_, which reducePath reads later.
        IndexedFsaState s = checkViolationType();
    	int idx = getFirstNodeIdx(s);
    	HashSet<TfgNodeInterface> relatedNodes = new HashSet<TfgNodeInterface>();
    	relatedNodes.add(pathNodes_.get(0).getTfgNode());
    	relatedNodes.add(pathNodes_.get(idx).getTfgNode());
    	TfgNodeInterface n;
		// Walks backward from just before idx down to 1; indexes 0 and idx are already included. A
		// node joins if it shares a task or alphabet with any node already collected, so the
		// relation spreads through chains. Nodes after idx are never added here.
		for (int i = idx - 1; i > 0; --i) {
    		n = pathNodes_.get(i).getTfgNode();
			if (relate(relatedNodes,n)) {
				relatedNodes.add(n);
			}
    	}
		return relatedNodes;
	}
    
    private Vector<PathNode> reducePath(HashSet<TfgNodeInterface> relatedNodes) {
    	Vector<PathNode> newPathNodes = new Vector<PathNode>();
		int i=0;
    	PathNode node;
    	// Related nodes are removed from pathNodes_ in place. simplify therefore changes this
    	// object, and a second call works on what the first call left behind.
    	do {
    		node = pathNodes_.get(i);
    		if (relatedNodes.contains(node.getTfgNode())) {
    			newPathNodes.add(node);
    			pathNodes_.remove(i);
			} else {
				i++;
			}
    	} while (i!=pathNodes_.size());
    	// For a non-crash ending, the unrelated nodes are appended after the related ones in their
    	// original order. Nothing is dropped; the path is only reordered.
    	if (violationType_ == 1) {
    		newPathNodes.addAll(pathNodes_);
    	}
		return newPathNodes;
	}

	private boolean relate(HashSet<TfgNodeInterface> nodes, TfgNodeInterface n) {
		Iterator<TfgNodeInterface> it = nodes.iterator();
		while (it.hasNext()) {
			TfgNodeInterface next = it.next();
			if (inTheSameTask(next,n) || inTheSameAlphabet(next,n)) {
				return true;
			}
		}
		return false;
	}

	private boolean inTheSameTask(TfgNodeInterface n1, TfgNodeInterface n2) {
		if (n1 instanceof LocalNodeInterface && n2 instanceof LocalNodeInterface) {
			LocalNodeInterface ln1 = (LocalNodeInterface)n1;
			LocalNodeInterface ln2 = (LocalNodeInterface)n2;
    		if (ln1.getTask().equals(ln2.getTask())) {
				return true;
			}
    		return false;
    	}
		return false;
	}

	private boolean inTheSameAlphabet(TfgNodeInterface n1, TfgNodeInterface n2) {
		// Tau nodes never match by alphabet; they can relate only through a shared task.
		if (n1.isTau() || n2.isTau()) { 
    	return false;
		}
		
		if(n1.getLabel().getAlphabet().equals(n2.getLabel().getAlphabet())) {
			return true;
		} else {
		 	return false;	
		}	
	}

	private IndexedFsaState checkViolationType() {
    	PathNode pn = pathNodes_.get(pathNodes_.size()-1);
        Tuple t = pn.getTuple();
        IndexedFsaState s = t.getValueAt(propertyIdx_);
        if (s.isCrashState()) {
            violationType_ = 0; // violation
        } else {
            violationType_ = 1; // last transition
        }
		return s;
	}

    /**
     * Returns the first index at which the property's state equals the state at the end of the
     * path. It falls back to the last index if no node matches.
     */
    private int getFirstNodeIdx(IndexedFsaState lastState) {
        
    	for (int i = 0; i < pathNodes_.size(); i++) {
			PathNode pn = pathNodes_.get(i);
			Tuple t = pn.getTuple();
	        IndexedFsaState s = t.getValueAt(propertyIdx_);    		
	        if (s.equals(lastState)) {
	        	return i;
	        }
    	}
    	return pathNodes_.size()-1;
	}
    
}
