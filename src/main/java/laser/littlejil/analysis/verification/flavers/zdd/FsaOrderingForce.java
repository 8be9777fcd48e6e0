/*
 * Computes a position for each automaton so that automata sharing alphabet symbols end up close to
 * one another. The constructor turns the per-automaton symbol sets into per-symbol sets of
 * automata. reordering then repeatedly moves each automaton to the average centre of the symbols
 * it uses and re-ranks all of them. getOrdering hands back the final ranks.
 */
package laser.littlejil.analysis.verification.flavers.zdd;

import java.util.BitSet;

public class FsaOrderingForce {
    private BitSet[] edges;
    private BitSet[] alphabets;
    private int[] nodeOrders;
    
    
    
    
    public FsaOrderingForce(BitSet[] activeAlphabets, int alphabetNum){
        this.alphabets=activeAlphabets;
        
        int fsaNum=alphabets.length;
        
        // edges[j] holds the automata whose active alphabet contains symbol j, so each symbol acts
        // as a hyperedge joining those automata.
        edges=new BitSet[alphabetNum];
        
        for(int i=0;i<edges.length;i++){
            edges[i]=new BitSet(fsaNum);
        }
        
        
        // Starts from the identity order, so automaton i sits at position i before the first pass.
        nodeOrders=new int[fsaNum];
        for(int i=0;i<nodeOrders.length;i++){
            nodeOrders[i]=i;
        }
        
        
        
        
        for(int i=0;i<fsaNum;i++){
            for(int j=0;j<alphabetNum;j++){
                if(alphabets[i].get(j)==true){
                    edges[j].set(i);
                }
            }
        }
        
        reordering();
    }
    
    
    private void reordering(){
        float[] cogs=new float[edges.length];
        float[] newLocs=new float[nodeOrders.length];
        // One pass per ten automata, plus one; for example, 25 automata give 25/10+1 = 3 passes.
        int iteNum=nodeOrders.length/10+1;
        for(int ite=0;ite<iteNum;ite++){
            
            for(int i=0;i<cogs.length;i++){
                cogs[i]=calculateCOG(i);
            
            }
            
            for(int i=0;i<newLocs.length;i++){
                newLocs[i]=calculateNewLocation(i,cogs);
            }
            
            
            BitSet bs=new BitSet(nodeOrders.length);
            
            
            // Selection ranking: rank i goes to the not-yet-ranked automaton with the smallest new
            // location, and ties go to the lower index because the comparison is strict. With
            // newLocs {2.5, 0.5, 1.0} the result is nodeOrders {2, 0, 1}, always a permutation of
            // 0..n-1.
            for(int i=0;i<nodeOrders.length;i++){
                int min=-1;
                for(int j=0;j<newLocs.length;j++){
                    if(bs.get(j)==false){
                        if(min==-1){
                            min=j;
                        }
                        else{
                            if(newLocs[j]<newLocs[min])
                                min=j;
                        }
                    }
                }
            
                bs.set(min);
                nodeOrders[min]=i;
            }
            
        
        }
    }
    
    
    
    /**
     * Returns the internal array itself; nodeOrders[i] is the new position of automaton i, not the
     * automaton at position i.
     */
    public int[] getOrdering(){
        return nodeOrders;
    }
    
    
    /**
     * Mean current position of the automata that use this symbol.
     */
    private float calculateCOG(int hyperEdgeIndex){
        int f=0;
        for(int i=edges[hyperEdgeIndex].nextSetBit(0);i>=0;i=edges[hyperEdgeIndex].nextSetBit(i+1)){
            f+=nodeOrders[i];
        }
        return ((float)f/(float)edges[hyperEdgeIndex].cardinality());
    }
    
    private float calculateNewLocation(int nodeIndex, float[] cogs){
        float f=0;
        for(int i=alphabets[nodeIndex].nextSetBit(0);i>=0;i=alphabets[nodeIndex].nextSetBit(i+1)){
            f+=cogs[i];
        }
        return (f/(float)alphabets[nodeIndex].cardinality());
    }
}
