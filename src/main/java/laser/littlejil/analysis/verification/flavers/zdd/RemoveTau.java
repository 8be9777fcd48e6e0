/*
 * Computes, for every flow-graph node, the set of non-tau node IDs it can reach through chains of
 * tau nodes, so that tau nodes can be skipped. removeTauNodes finds the strongly connected
 * components of the tau-only subgraph with a two-pass depth-first search: finish order over
 * successors, then reverse finish order over predecessors. It gathers each component's outside
 * successors on its root, then fills nonTauSuccessors with a memoised walk. The bs bitset serves
 * as the visited set for all three phases and is cleared between them.
 */
package laser.littlejil.analysis.verification.flavers.zdd;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

import laser2.graph.PredecessorNodeEnumeration;
import laser2.graph.SuccessorNodeEnumeration;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

public class RemoveTau {
    private TfgInterface tfg;
    private BitSet bs;
    /**
     * Number of tau nodes finished by dfs, which is also the number of filled slots in the
     * finish-order array.
     */
    private int time=0;
    private BitSet[] nonTauSuccessors;
    private BitSet activeAlphabets;
    private SccInfo[] sccInfos;
    
    public RemoveTau(TfgInterface tfg, BitSet activeAlphabets){
        this.tfg=tfg;
        this.activeAlphabets=activeAlphabets;
        
        int num=tfg.numberOfNodes();
        
        
        
        // Indexed by node ID, so IDs are expected to lie in 0..numberOfNodes()-1.
        nonTauSuccessors=new BitSet[num];
        sccInfos=new SccInfo[num];
        
        for(int i=0;i<num;i++){
            nonTauSuccessors[i]=new BitSet(num);
            sccInfos[i]=new SccInfo();
        }
        
        
        
        
        removeTauNodes();
        
        sccInfos=null;
        bs=null;
    }
    
    
    
    public BitSet[] getSuccessors(){
        return nonTauSuccessors;
    }
    
    
    private void removeTauNodes(){
        bs=new BitSet(tfg.numberOfNodes());
        TfgNodeInterface[] nodes=new TfgNodeInterface[tfg.numberOfNodes()];
        // dfs must run first, because dfs2 reads the finish order and the time it leaves behind.
        dfs(nodes);
        dfs2(nodes);
        
        // From here bs marks nodes whose non-tau successor set is complete.
        bs.clear();
        
        Enumeration enodes = tfg.getAllNodes();
        while(enodes.hasMoreElements()){
            TfgNodeInterface node=(TfgNodeInterface)enodes.nextElement();
            if(bs.get(node.getID())==false){
                generateNonTauSuccessor(node);
            }
        }
        
        
        sccInfos=null;
        
    }
    
    
    
    
    
    /**
     * First pass: only tau nodes start a search and only tau successors are followed, so nodes[]
     * ends up holding tau nodes alone, in order of finish time.
     */
    private void dfs(TfgNodeInterface[] nodes){
        time=0;
        Enumeration enodes = tfg.getAllNodes();
        while(enodes.hasMoreElements()){
            TfgNodeInterface node = (TfgNodeInterface)enodes.nextElement();
            if(isGenericTau(node)){
                if(bs.get(node.getID())==false){
                    dfsVisit(nodes,node);
                }
            }
            
        }
        
    }
    
    private void dfsVisit(TfgNodeInterface[] nodes, TfgNodeInterface node){
        
        bs.set(node.getID());
        Enumeration successorEnum=new SuccessorNodeEnumeration(node.getSuccessorEdges());
        
        while(successorEnum.hasMoreElements()){
            TfgNodeInterface succ=(TfgNodeInterface)successorEnum.nextElement();
            if(isGenericTau(succ)){
                if(bs.get(succ.getID())==false){
                    dfsVisit(nodes,succ);
                }
            }
        }
        
        
        
        // Recorded after every successor has finished, giving post-order.
        nodes[time]=node;
        time++;
        
    }
    
    
    /**
     * Second pass over the reversed tau subgraph in decreasing finish time; each tree grown here
     * is exactly one strongly connected component, rooted at the node that starts it.
     */
    private void dfs2(TfgNodeInterface[] nodes){
        bs.clear();
        for (int i=time-1;i>=0;i--){
            TfgNodeInterface node=nodes[i];
            if (bs.get(node.getID())==false){
                dfsVisit2(nodes,node,node);
            }
        }
        
        
        // Only roots of components with more than one member have sccMembers, so makeSuccessors
        // returns at once for every other node.
        for(int i=time-1;i>=0;i--){
            TfgNodeInterface node=nodes[i];
            sccInfos[node.getID()].makeSuccessors(node);
        }
    }
    
    private void dfsVisit2(TfgNodeInterface[] nodes, TfgNodeInterface node,TfgNodeInterface sccRoot){
        bs.set(node.getID());
        
        // The root keeps a null sccRoot; only the other members point to it.
        if(node!=sccRoot){
            sccInfos[node.getID()].sccRoot=sccRoot;
            sccInfos[sccRoot.getID()].addSccMemeber(node);
        }
        
        Enumeration predecessorNodes = new PredecessorNodeEnumeration(node.getPredecessorEdges());
        while(predecessorNodes.hasMoreElements()){
            TfgNodeInterface pred=(TfgNodeInterface)predecessorNodes.nextElement();
            if(isGenericTau(pred)){
                if(bs.get(pred.getID())==false){
                    dfsVisit2(nodes,pred,sccRoot);
                }
            }
        }
    }
    
    
    /**
     * Memoised through bs: a node is marked before its successors are explored. Recursion follows
     * only tau nodes and moves between components of the acyclic condensation, so it ends. For a
     * tau self-loop the recursive call returns immediately and the OR adds nothing.
     */
    private void generateNonTauSuccessor(TfgNodeInterface node){
        if(bs.get(node.getID())==true){
            return;
        }
        
        bs.set(node.getID());
        
        
        // A component root uses the merged outside successors of its whole component; any other
        // node uses its own edges.
        Vector succ= sccInfos[node.getID()].successors;
        Enumeration successorEnum;
        if(succ!=null){
            successorEnum=succ.elements();
        }
        else{
            successorEnum=new SuccessorNodeEnumeration(node.getSuccessorEdges());
        }
        
        
        while(successorEnum.hasMoreElements()){
            TfgNodeInterface successorNode=(TfgNodeInterface)successorEnum.nextElement();
            if(isGenericTau(successorNode)==false){
                nonTauSuccessors[node.getID()].set(successorNode.getID());
            }
            else{
                // A tau successor that belongs to a multi-node component is replaced by that
                // component's root, whose set covers everything the component reaches.
                if(sccInfos[successorNode.getID()].sccRoot!=null){
                    TfgNodeInterface sccRoot=sccInfos[successorNode.getID()].sccRoot;
                    generateNonTauSuccessor(sccRoot);
                    nonTauSuccessors[node.getID()].or(nonTauSuccessors[sccRoot.getID()]);
                    
                }else{
                    generateNonTauSuccessor(successorNode);
                    nonTauSuccessors[node.getID()].or(nonTauSuccessors[successorNode.getID()]);
                    
                }
                
            }
        }
        
        
        
    }
    
    
    /**
     * Initial and final nodes are never tau. With an active alphabet, a node is tau when its ID is
     * not a symbol that moves any automaton; otherwise the graph's own tau flag decides.
     */
    private boolean isGenericTau(TfgNodeInterface node){
        if(node.isFinalNode()){
            return false;
        }
        if(node.isInitialNode()){
            return false;
        }
        
        
        if(activeAlphabets!=null){
            return !activeAlphabets.get(node.getID());
        }
        else{
            return node.isTau();
        }
    }
    
    
    
    
    /**
     * Per-node component data: non-root members point to sccRoot, while a root lists its other
     * members and, after makeSuccessors, the distinct successors outside the component.
     */
    class SccInfo{
        TfgNodeInterface sccRoot;
        Vector sccMembers;
        Vector successors;
        
        void addSccMemeber(TfgNodeInterface node){
            if(sccMembers==null){
                sccMembers=new Vector();
            }
            sccMembers.add(node);
        }
        
        void makeSuccessors(TfgNodeInterface thisNode){
            if(sccMembers==null){
                return;
            }
            else{
                successors=new Vector();
                
                // Adds the root itself so that its edges count and edges back into it are
                // excluded; for example, members A and B with A→B, B→A and B→C give successors
                // {C}.
                sccMembers.add(thisNode);
                for(int i=0;i<sccMembers.size();i++){
                    TfgNodeInterface node=(TfgNodeInterface)sccMembers.get(i);
                    Enumeration senum=new SuccessorNodeEnumeration(node.getSuccessorEdges());
                    
                    while(senum.hasMoreElements()){
                        TfgNodeInterface successorNode=(TfgNodeInterface)senum.nextElement();
                        if(successors.contains(successorNode)==false){
                            if(sccMembers.contains(successorNode)==false){
                                successors.add(successorNode);
                            }
                        }
                    }
                }
            }
        }
        
    }
}
