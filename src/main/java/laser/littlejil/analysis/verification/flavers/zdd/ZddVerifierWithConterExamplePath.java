/*
 * Checks one property against the flow graph by symbolic breadth-first reachability over tuples of
 * automaton states held as ZDDs, and builds a counterexample path when a violation appears.
 * initialize builds the automata (constraints, task constraints, then the property last), can
 * reorder them and compute tau-skipping successors, and then creates the ZDD factory. verify calls
 * reset and expands a frontier under every transition until it reaches a fixed point or a
 * violation. It keeps each frontier so that makeResult can walk them backwards, which is why
 * initialize must run before verify.
 */
package laser.littlejil.analysis.verification.flavers.zdd;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AnalysisException;
import laser2.flavers.analysis.AnalysisResult;
import laser2.flavers.analysis.AnalysisResults;
import laser2.flavers.analysis.PropertyResult;
import laser2.flavers.constraint.Constraint;
import laser2.flavers.findpath.FindPathResults;
import laser2.flavers.findpath.Path;
import laser2.flavers.findpath.PathNode;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.flavers.indexedproperty.IndexedProperty;
import laser2.flavers.property.Property;
import laser2.flavers.tuple.Tuple;
import laser2.flavers.verifier.VerifierInterface;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;
import laser2.util.argument.Arguments;
import laser2.util.argument.BooleanOption;

public class ZddVerifierWithConterExamplePath implements VerifierInterface{

    public final static String NODECOUNT = "node_count";
    public final static String SORT = "use_sort";
    public final static String REMOVETAU = "remove_tau";
    
    protected TfgInterface tfg_;
    
    protected ZddFactorySingle zddFactory_;

    protected int allNodeTuples_;
    protected int propNodeTuples_;
    
    protected AnalysisResults results_;
    
    private RemoveTau removeTau_; 
    
    protected IndexedFsa[] fsas_;
        
    private AbstractAnalysisProblem problem_;
    
    
    /**
     * Three switches: node counting is off by default, while automaton sorting and tau removal are
     * on by default.
     */
    public Arguments getArguments() {
        Arguments args = new Arguments();
    
        BooleanOption nodeCount = new BooleanOption(NODECOUNT, false, "Whether doing node counting");
        args.putArgument(nodeCount);
        
        BooleanOption sort = new BooleanOption(SORT, true, "Whether sorting IndexedFsas (for reducing ZDD size)");
        args.putArgument(sort);
        
        BooleanOption removeTau = new BooleanOption(REMOVETAU, true, "Whether removing tau");
        args.putArgument(removeTau);
        
        return args;
    }

    
    
    public void initialize(AbstractAnalysisProblem problem, 
            Arguments args) 
                            throws AnalysisException {
        
        this.problem_ = problem;
        
        BooleanOption nodeCount =
                (BooleanOption) args.getArgument(NODECOUNT);
        BooleanOption sort = (BooleanOption) args.getArgument(SORT);
        BooleanOption removing = (BooleanOption) args.getArgument(REMOVETAU);
        
        tfg_ = problem.getTfg();
        
        
        Property[] properties = problem.getProperties();
        
        // Only a single property is handled, and its automaton is always placed in the last slot
        // of fsas_.
        if(properties.length != 1) {
            throw new AnalysisException("SORRY: currently only support one property at a time!");
        }
        
        
        // One slot per constraint, one per task constraint, and one more for the property.
        fsas_ = new IndexedFsa[problem.getConstraints().length + problem.getTaskConstraints().length + 1];
        
        try {
            int fsaIndex = 0;
            
            Constraint[] cf = problem.getConstraints();
            for (int i=0; i<cf.length; i++) {
                fsas_[fsaIndex] = 
                    problem.index(cf[i]);
                
                fsaIndex++;
            }
            
            IndexedFsa[] tas = problem.getTaskConstraints();
            for (int i=0; i<tas.length; i++) {
                // task constraints are already indexed,
                // so they are used as they are
                fsas_[fsaIndex] = tas[i];
                
                fsaIndex++;
            }
            
            // last one, the property
            // NOTE that only one property is supported
            // at a time
            fsas_[fsaIndex] = 
                new IndexedProperty(properties[0], 
                    tfg_);
        }
        catch(IndexedFsaError e) {
            throw new AnalysisException(e);
        }
        
        
        // Both sorting and tau removal need the active alphabets, so these are computed once when
        // either switch is on.
        if(sort.getBooleanValue() == true || removing.getBooleanValue() == true)
        {
            
           
            BitSet activeAlphabets=new BitSet(tfg_.numberOfNodes());
            // Holds only the non-property automata, so the property takes no part in the ordering.
            BitSet[] bs=new BitSet[problem.getConstraints().length + problem.getTaskConstraints().length];

            
            
            for(int i=0;i<fsas_.length-1;i++){
                bs[i]=getActiveAlphabet(fsas_[i],tfg_.numberOfNodes());
                activeAlphabets.or(bs[i]);
            }
            
            // The property's symbols are added to activeAlphabets, so its events are never treated
            // as tau, yet it stays out of bs.
            BitSet b=getActiveAlphabet(fsas_[fsas_.length-1],tfg_.numberOfNodes());
            activeAlphabets.or(b);
            
            if(removing.getBooleanValue() == true){
                // Symbol indices here run over node indices, so a node counts as tau when its ID
                // moves no automaton.
                removeTau_=new RemoveTau(tfg_,activeAlphabets);
            }
            
            
            if(sort.getBooleanValue() == true){
                FsaOrderingForce order=new FsaOrderingForce(bs,tfg_.numberOfNodes());
                int[] orderings=order.getOrdering();
                
                IndexedFsa[] fsasSort=new IndexedFsa[fsas_.length];
                
                // orderings[i] is the new slot of automaton i; for example, orderings {2, 0, 1}
                // moves fsas_[0] to slot 2, fsas_[1] to slot 0 and fsas_[2] to slot 1. The
                // property is then copied unchanged into the last slot.
                for(int i=0;i<orderings.length;i++){
                    fsasSort[orderings[i]]=fsas_[i];
                }
                
                fsasSort[fsasSort.length-1]=fsas_[fsas_.length-1];
                
                fsas_=fsasSort; 
                
            }
            
        }
        // removeTau_ stays null when tau removal is off, and the factory receives it as it is.
        zddFactory_ = new ZddFactorySingle(problem_.getTupleManager(), fsas_, tfg_,removeTau_);
        
        if(nodeCount.getBooleanValue())
        {
            zddFactory_.enableNodeCount();
        }
    }
    
    /**
     * Restores the factory and seeds both the reachable set and the frontier with the initial
     * tuple; each variable holds its own reference to the same ZDD.
     */
    private void reset() throws AnalysisException {
        zddFactory_.myReset();
        
        // all current reachable state
        allNodeTuples_ = zddFactory_.ref(zddFactory_.makeInitialTuple());
        // state for next iteration
        propNodeTuples_ = zddFactory_.ref(allNodeTuples_);
        
        
        try {
            

            String[] propertyNames =
                new String[problem_.getProperties().length];
            Property[] properties = problem_.getProperties();
            for(int i = 0; i < properties.length; i++) {
                propertyNames[i] = properties[i].getName();
            }
            
            results_ = new FindPathResults(propertyNames);
        } catch (Exception e) {
            e.printStackTrace();
        }

        
    }
    
    /**
     * Starts from the violating tuple placed at the final node. For each stored frontier from
     * newest to oldest, it asks the factory for source tuples in that frontier leading to the
     * current ZDD and prepends a path node. With k frontiers the path has k+1 nodes; a violation
     * found from the initial frontier gives a two-node path.
     */
    public void makeResult(Vector zdds) throws AnalysisException{
        AnalysisResult result = results_.getResult(0);
        result.setResult(PropertyResult.INCONCLUSIVE);
        
        results_.setStatistics(makeStatistics(
                tfg_,
                zddFactory_.getMaxRef()));
                
        Tuple tuple = zddFactory_.getViolationTuple();
        
        int t=zddFactory_.makeTuple(tuple,(TfgNodeInterface)tfg_.getFinalNode());
        zddFactory_.ref(t);
        
        PathNode et=zddFactory_.makePathNode(t);    //the last node in the path
        Vector <PathNode>pathNodes=new Vector<PathNode>();
        pathNodes.add(et);
        
        // walk back through the frontiers to build the path
        for(int i=zdds.size()-1;i>=0;i--){
            int tt=findPreviousPathNode((Integer)(zdds.elementAt(i)),t);   
            et=zddFactory_.makePathNode(tt);
            pathNodes.add(0,et);
            // The current ZDD is released only after the earlier one has been derived from it.
            zddFactory_.deref(t);
            t=tt;

        }
        ((FindPathResults)results_).setPath(new Path(tfg_,fsas_,pathNodes)); 
        
    }
    
    /**
     * The returned ZDD carries one reference, which the caller must release.
     */
    private int findPreviousPathNode(Integer zdd, int zt)
        throws AnalysisException{
        int zp = zddFactory_.applyTranGetSource(zdd,zt);
        zddFactory_.ref(zp);
        return zp;
    }
        
    public AnalysisResults verify() 
        throws AnalysisException {
        reset();
        
        Vector <Integer>zdds=new Vector<Integer>();
        // zdds.get(k) holds the tuples first reached after k expansion steps, and entry 0 is the
        // initial frontier.
        zdds.add(new Integer(propNodeTuples_));
        
        while(true) {
            // these tuples have not been
            // explored before
            
            // result of apply each transitions
            int r = zddFactory_.getEmpty();  
                        
                         
            // apply transition one by one
            for(int li = 0; li < tfg_.numberOfNodes(); li++) 
            {
                // get all new zdds for that 
                // particular transition
                int newNodeTuples = zddFactory_.ref(
                    zddFactory_.applyTran(propNodeTuples_, li));
                        
                
                // Checked after each transition, so the search stops at the first transition that
                // yields a violating tuple.
                if(zddFactory_.checkViolation(newNodeTuples) == true)               
                {
                    // we found a potential violation
                    makeResult(zdds);
                    return results_;
                }
                
                // collect the tuples reachable from propNodeTuples_
                // via transition "li"
                int t2 = zddFactory_.union(r, newNodeTuples);
                // The operands are released only after union has built t2, which is then held as
                // the new r, keeping the reference counts of intermediate ZDDs balanced.
                zddFactory_.deref(newNodeTuples);
                zddFactory_.deref(r);
                r = zddFactory_.ref(t2);
            }
            
            // all possible tuples by applying
            // all available transitions
            int d = zddFactory_.diff(r, allNodeTuples_);
            // Only tuples not seen before form the next frontier, so an empty difference means the
            // fixed point has been reached.
            zddFactory_.deref(r);
                
            if(zddFactory_.isEmpty(d) == true) 
            {
                // no new tuples found
                // nothing more to explore!!!
                break;
            }
            
            // the new tuples become the frontier
            // for the next iteration
            propNodeTuples_ = zddFactory_.ref(d);
            // Kept so that makeResult can walk the frontiers backwards.
            zdds.add(new Integer(propNodeTuples_));
            
            
            // append current property tuple
            // to all reachable tuples
            int t3 = zddFactory_.union(allNodeTuples_, propNodeTuples_);
            zddFactory_.deref(allNodeTuples_);
            allNodeTuples_ = zddFactory_.ref(t3);
        }
        
        // Reached only at the fixed point with no violation found, so the result is CONCLUSIVE.
        AnalysisResult result = results_.getResult(0);
        result.setResult(PropertyResult.CONCLUSIVE);
        results_.setStatistics(makeStatistics(
            tfg_,
            zddFactory_.getMaxRef()));
        
        return results_;
    }
    
    protected ZDDAnalysisStatistics makeStatistics(
            TfgInterface tfg,
            int maxNodeSize) {

        int nodecount = tfg.numberOfNodes();
        int edgecount = tfg.numberOfEdges();
        int mipedges = tfg.numberOfMIPEdges();
        // Tuple counts are not tracked here and are reported as 0; the six-argument statistics
        // constructor also leaves depth at 0.
        long tuples = 0;
        long nodetuples = 0;
        
        return new ZDDAnalysisStatistics(
            nodecount,
            edgecount,
            mipedges,
            tuples,
            nodetuples,
            maxNodeSize);
    }
    
    /**
     * Collects every symbol that moves at least one state to a different state, since a symbol
     * that leaves every state unchanged cannot affect this automaton. Symbols run over
     * 0..alphabetSize-1, and callers pass the node count, so each symbol is a node index.
     */
    private BitSet getActiveAlphabet(IndexedFsa fsa, int alphabetSize){
        BitSet bs=new BitSet(alphabetSize);
        
        Enumeration states=fsa.getAllStates();
        while(states.hasMoreElements()){
            IndexedFsaState s=(IndexedFsaState)states.nextElement();
            
            for(int i=0;i<alphabetSize;i++){
                IndexedFsaState ss=s.getNextState(i);
                if(ss!=s){
                    bs.set(i);
                }
            }
            
        }
        
        return bs;
    }

}
