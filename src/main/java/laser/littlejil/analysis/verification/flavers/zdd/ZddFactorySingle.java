/*
 * Builds and combines zero-suppressed decision diagrams (ZDDs) that hold sets of analysis states,
 * each state being one TFG node plus one state per FSA. Nodes live in a flat int table of four
 * slots each and are shared through the hash chains searched by makeNode; union and diff build on
 * that through a memo cache. Variables give each FSA's states and then the TFG nodes their own
 * consecutive ranges, with higher variables nearer the root, so a tuple path runs from the TFG
 * node through the last FSA down to the first FSA. applyTran moves every state across one TFG
 * step, checkViolation searches the final TFG node for a property violation, and makePathNode and
 * getViolationTuple turn single paths back into tuples. Callers keep results alive with ref and
 * deref, and count nulls the transition cache until reset or myReset rebuilds it.
 */
package laser.littlejil.analysis.verification.flavers.zdd;

import java.util.BitSet;
import java.util.Enumeration;

import laser2.flavers.analysis.AnalysisException;
import laser2.flavers.findpath.PathNode;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.flavers.indexedproperty.IndexedPropertyState;
import laser2.flavers.tuple.Tuple;
import laser2.flavers.tuple.TupleManager;
import laser2.graph.GraphException;
import laser2.graph.SuccessorNodeEnumeration;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

public class ZddFactorySingle {
	private static PrimeUtil primeUtil = new PrimeUtil();
	
	/**
	 * Four ints per node at index z<<2: header (reference count, mark bit, variable), low child,
	 * high child, and a link used as the hash chain or the free list. Slots 0 and 1 are the EMPTY
	 * and BASE terminals.
	 */
	private int[] zddNodes;
	public static final int ZDD_EMPTY = 0;
	public static final int ZDD_BASE = 1;
	
	
	
	//num of entries in the node tables
	protected int zddNodeSize;
	
	//array for hash to tree nodes
	protected int[] hash2Index;
	
	//set once gc has run
	private boolean bgc=false;
	
	//ZDD cache
	private int[] cache;
	/**
	 * Triples (z, li, result) for applyTran, at cacheHash*3; unlike cache it stores no op field.
	 */
	private int [] tranCache;
	/**
	 * Pairs (z, path count) for count; null until count first runs.
	 */
	private long[] countCache;
	private int cacheSize;
	//position of the next free node
	protected int zddFreePos;
	/**
	 * Nodes allocated by makeNode since the last myReset; reported by getMaxRef.
	 */
	private int zddProduced;
	//op constants
	private static final int OP_UNION=13;
	/**
	 * Distinct nonzero tags kept in each cache entry's third slot, so different operations on the
	 * same operands never collide and an all-zero entry never matches.
	 */
	private static final int OP_DIFF = 23;
	private static final int OP_COUNT = 37;
	private static final int OP_APPLY_TRAN = 43;
	private static final int OP_CHECK_ACCEPTING = 57;
	private static final int OP_APPLY_TRAN_GET_SOURCE = 67;
	//if nodecount is enabled then ref/deref apply to every node reachable from the given node
	private boolean bNodeCount;
	
/*************************************************************
 * Private stuff	
 ************************************************************/	
	//number of nodes with a nonzero reference count
	private int refNodeNum=2;
	//max number of referenced nodes
	private int maxRef=2;
	
	//Nodetable entry bit mask
	protected static final int REF_MASK   = 0xFFC00000;
	/**
	 * Header layout: the top 10 bits count references (REF_INC is their lowest bit, so a count
	 * saturates at 1023), bit 21 marks nodes during traversals, and the low 21 bits hold the
	 * variable.
	 */
	protected static final int MARK_MASK  = 0x00200000;		
	protected static final int VAR_MASK   = 0x001FFFFF;
	
	protected static final int REF_INC    = 0x00400000;
	

	
	/**
	 * The last entry is the property FSA; checkViolationRec looks for accept states in the others.
	 */
	private IndexedFsa[] fsas;
	private IndexedFsaState[] violationTuple;
	private TfgInterface tfg;
	private RemoveTau removeTau;
	/**
	 * Successor bitsets per TFG node; null unless a removeTau was given, and read only by
	 * applyTranRecBySuccessors.
	 */
	private BitSet[] successors;
    private int fsaStateNum;
    private int varCount;
	/**
	 * First variable of each FSA's state range; the extra last entry equals fsaStateNum.
	 */
	private int[] fsaStartIds;
	/**
	 * Scratch array by variable in which applyTranRec unions the mapped high children per target
	 * variable; each level clears the entries it used, and disjoint variable ranges keep levels
	 * apart.
	 */
	private int[] highsTran;
	private TupleManager tupleManager_;

	/**
	 * Constructs a ZddFactorySingle object for the given FSAs and TFG.
	 * The node table is sized from the currently free memory.
	 * 
	 * @param tupleManager 
	 * @param fsms 
	 * @param tfg 
	 * @param removeTau 
	 */
	public ZddFactorySingle( TupleManager tupleManager, IndexedFsa[] fsms,TfgInterface tfg, RemoveTau removeTau) {
		this.tfg=tfg;
		this.removeTau=removeTau;
		this.fsas=fsms; 
		tupleManager_= tupleManager;
		
		if(removeTau!=null){
			successors=removeTau.getSuccessors();

		}

		fsaStartIds=new int[fsms.length+1];		
		// Variables start at 1. Example: FSAs with 3 and 4 states give fsaStartIds {1,4,8}, so
		// state 2 of the second FSA is variable 6; fsaStateNum is 8, so TFG node 5 becomes
		// variable 13.
		varCount=1;

		for(int i=0; i<fsms.length; i++) {
			fsaStartIds[i]=varCount;
			varCount+=fsms[i].numberOfStates();
		}
		fsaStartIds[fsas.length]=varCount;

		fsaStateNum = varCount;
		varCount+=this.tfg.numberOfNodes();

		highsTran=new int[varCount];

		Runtime rt= Runtime.getRuntime();
			System.gc();
		long free = rt.freeMemory();
		// Each node costs 20 bytes (four ints in zddNodes, one in hash2Index), so the table takes
		// about 80% of the memory free after a collection.
		int initnodesize = (int)(free /20.0 *0.8);

		zddNodeSize=primeUtil.primeGte(initnodesize);
		hash2Index=new int[zddNodeSize];
		zddNodes=new int[zddNodeSize<<2];
		// Slots 0 and 1 are the terminals, so allocation begins at 2.
		zddFreePos=2; 
		
		int cs = initnodesize/10;
		cacheSize = primeUtil.primeGte(cs);
		
		// Four ints per entry: two operands, op tag, result.
		cache = new int[cacheSize<<2];
		tranCache = new int[cacheSize*3];
		
		violationTuple = new IndexedFsaState[fsms.length];
	}
	
	/**
	 * Returns the factory to its newly built state: nodes, buckets, caches and violation slots are
	 * cleared, allocation restarts at slot 2, and unlike reset it also zeroes zddProduced.
	 */
	public void myReset(){
		for(int i=0;i<highsTran.length;i++)
			highsTran[i] = 0;
		for(int i=0; i<hash2Index.length;i++)
			hash2Index[i] = 0;
		for(int i=0; i<zddNodes.length;i++)
			zddNodes[i] = 0;
		zddFreePos = 2;
		for(int i=0;i<cache.length;i++)
			cache[i]=0;
		tranCache = new int[cacheSize*3];
		countCache = null;
		for(int i=0;i<violationTuple.length;i++)
			violationTuple[i]=null;
		zddProduced = 0;
	}
	
	/**
	 * Returns the allocation count zddProduced, not maxRef.
	 */
	public int getMaxRef() {
		return zddProduced;
	}

	public int getEmpty() {
		return ZDD_EMPTY;
	}

	public int getBase() {
		return ZDD_BASE;
	}

	public boolean isEmpty(int index) {
		if (index == ZDD_EMPTY)
			return true;
		else
			return false;
	}
	
	public boolean isBase(int index) {
		if (index == ZDD_BASE)
			return true;
		else
			return false;
	}
	
    /**
     * Start-state path: each FSA's start variable is stacked above the previous one, the first FSA
     * sitting on BASE, and the initial TFG node goes on top; the result carries no reference.
     */
    public int makeInitialTuple() throws AnalysisException {
		
		int z = ZDD_BASE;
		for(int i=0;i<fsas.length;i++) {
			IndexedFsaState ss = fsas[i].getStartState();
			//indexes to fsas should be unique
			int var = fsaStartIds[i]+ss.getID();
			z = makeNode(var,ZDD_EMPTY,z);
		}
		
		//the TFG node variable goes on top of the FSA states
		TfgNodeInterface init = (TfgNodeInterface)tfg.getInitialNode();
		int var = fsaStateNum + init.getID();
		z = makeNode(var, ZDD_EMPTY, z);

		return z;
	}

    /**
     * Path over the FSA states only, with no TFG variable; intermediate nodes get no references.
     */
    private int makeTuple(Tuple tuple) throws AnalysisException {

		int z=ZDD_BASE;
		for (int i=0;i<tuple.getLength();i++) {
 			IndexedFsaState ss = (IndexedFsaState)tuple.getValueAt(i);
 			int var = fsaStartIds[i]+ss.getID();
			z = makeNode(var,ZDD_EMPTY,z);
		}
		return z;
	}  
	
    protected int getVar(int z) {
		return zddNodes[z<<2]&VAR_MASK;
	}

	protected int getHigh(int z) {
		return zddNodes[(z<<2)+2];
	}
	
	protected int getLow(int z) {
		return zddNodes[(z<<2)+1];
	}
	
	/**
	 * makeNode never stores an EMPTY high, so a slot whose high is EMPTY has held no node since
	 * the table was zeroed, and the next free slot is simply the following index; recycled slots
	 * follow the stored link.
	 */
	protected int getNext(int z) {
		if (zddNodes[(z<<2)+2] != ZDD_EMPTY)
			return zddNodes[(z<<2)+3];
		else
			return zddFreePos+1;
	}
	
	protected void setNext(int z, int next) {
		zddNodes[(z<<2)+3] = next;
	}

    /**
     * Recursive set union under the order that puts higher variables nearer the root. Example:
     * {{a}} and {{b}} with a > b give a node for a whose low child is b's node and whose high
     * child is BASE.
     */
    public int union(int z1, int z2) throws AnalysisException {

		if (z1==ZDD_EMPTY)
			return z2;
		if (z2==ZDD_EMPTY)
			return z1;
		if (z1==z2)
			return z1;

		int hash = cacheHash(z1, z2, OP_UNION);
		int res = cacheLookup(hash, z1, z2, OP_UNION);
		if (res >= 0)
			return res;
		
		int toRet;
		int vl = getVar(z1);
		int vr = getVar(z2);
		// z1's top variable does not occur in z2, so sets containing it come only from z1 and only
		// the low sides merge.
		if (vl > vr) {
			int high = getHigh(z1);
			// Children are referenced while the parent is built and released after, so the net
			// count change is zero and the result returns unreferenced.
			incRefNode(high);
			int low = union(getLow(z1), z2);
			incRefNode(low);
			toRet = makeNode(vl, low, high);
			decRefNode(low);
			decRefNode(high);
		}
		else if (vl < vr) {
			int high = getHigh(z2);
			incRefNode(high);
			int low = union(z1, getLow(z2));
			incRefNode(low);
			toRet = makeNode(vr, low, high);
			decRefNode(low);
			decRefNode(high);
		}
		else {
			int high = union(getHigh(z1), getHigh(z2));
			incRefNode(high);
			int low = union(getLow(z1), getLow(z2));
			incRefNode(low);
			toRet = makeNode(vl, low, high);
			decRefNode(low);
			decRefNode(high);
		}
		
		cachePut(hash, z1, z2, OP_UNION, toRet);
		return toRet;		
	}	
    /**
     * Sets in z1 that are not in z2, computed recursively in the same variable order as union.
     */
    public int diff(int z1, int z2) throws AnalysisException {
		
		if (z1 == ZDD_EMPTY)
			return ZDD_EMPTY;
		if (z2 == ZDD_EMPTY)
			return z1;
		if (z1 == z2)
			return ZDD_EMPTY;
		
		int hash = cacheHash(z1, z2, OP_DIFF);		
		int res = cacheLookup(hash, z1, z2, OP_DIFF);
		if (res >= 0)
			return res;
		
		int toRet;
		int vl = getVar(z1);
		int vr = getVar(z2);

		if (vl == vr) {
			int high = diff(getHigh(z1), getHigh(z2));
			incRefNode(high);
			int low = diff(getLow(z1), getLow(z2));
			incRefNode(low);
			toRet = makeNode(vl, low, high);
			decRefNode(low);
			decRefNode(high);
		}
		else if (vl < vr) {
			// z2's top variable is absent from z1, so z2's sets containing it cannot be in z1 and
			// only z2's low side matters.
			toRet = diff(z1, getLow(z2));
		}
		else {
			// z1's top variable is absent from z2, so every z1 set containing it survives
			// unchanged.
			int high = getHigh(z1);
			incRefNode(high);
			int low = diff(getLow(z1), z2);
			incRefNode(low);
			toRet = makeNode(vl, low, high);
			decRefNode(low);
			decRefNode(high);
		}

		cachePut(hash, z1, z2, OP_DIFF, toRet);

		return toRet;
	}

	/**
	 * highsTran is zeroed first because applyTranRec reads any nonzero entry as a partial result;
	 * recursion starts at the TFG level, index fsas.length.
	 */
	public int applyTran(int z, int li) throws AnalysisException {
		for (int i=0; i<highsTran.length;i++)
			highsTran[i]=0;
		
		return applyTranRec(z,li, fsas.length);
	}
	
	/**
	 * Scans s1's successor edges for node s2; any exception is printed and treated as no edge.
	 */
	boolean isSucc(int s1, int s2){
		try {
			Enumeration e = new SuccessorNodeEnumeration(((TfgNodeInterface)tfg.getNodeWithID(s1)).getSuccessorEdges());
			TfgNodeInterface succ;
			while(e.hasMoreElements()){
				succ = (TfgNodeInterface)e.nextElement();
				if(succ.getID() == s2)
					return true;
			}
		} catch(Exception e) {e.printStackTrace();}

		return false;
	}
	
    /**
     * Walks z's low chain, treating each variable as belonging to level fsaIndex, maps it to its
     * image variable and recursively maps its high child one level down, unioning branches that
     * share an image in highsTran. li is both the target TFG node id and the argument to
     * getNextState. Results are memoized in tranCache by (z, li) alone.
     */
    private int applyTranRec(int z, int li, int fsaIndex) throws AnalysisException {

		if (z==ZDD_BASE || z==ZDD_EMPTY)
			return z;

		int hash = cacheHash(z, li, OP_APPLY_TRAN);
		int ihash = hash*3;
		if (tranCache[ihash] == z && tranCache[ihash+1]==li)
			return tranCache[ihash+2];
		
		int zt = z;
		while(zt != ZDD_EMPTY) {

			int var = getVar(zt);
			if (fsaIndex == fsas.length) {

				int si = var - fsaStateNum;
				// At the TFG level only nodes with an edge to li survive, all moving to variable
				// li+fsaStateNum.
				if (isSucc(si, li)) {
					int newvar = li+fsaStateNum;
					int high = applyTranRec(getHigh(zt),li,fsaIndex-1);
					ref(high);

					// A value above 0 means a branch is already there (BASE is 1); the new one is
					// unioned in and both old partial results are released.
					if (highsTran[newvar]> 0) {
						int t = union(highsTran[newvar], high);
						ref(t);
						deref(highsTran[newvar]);
						deref(high);
						highsTran[newvar] = t;
					} else {

						highsTran[newvar] = high;
					}
				}
			} else {
				int si = var - fsaStartIds[fsaIndex];
				IndexedFsaState s = (IndexedFsaState)fsas[fsaIndex].getState(si);
				IndexedFsaState ns = (IndexedFsaState)s.getNextState(li);
				// A successor that is a crash state drops the branch, except in the last FSA,
				// whose crash states are kept.
				if (fsaIndex == fsas.length-1 || !ns.isCrashState()) {
					int newvar = (ns.getID())+fsaStartIds[fsaIndex];
					int high = applyTranRec(getHigh(zt),li,fsaIndex-1);
					ref(high);
					if (highsTran[newvar]>0) {
						int t = union(highsTran[newvar], high);
						ref(t);
						deref(highsTran[newvar]);
						deref(high);
						highsTran[newvar]=t;
					} else{
						highsTran[newvar] = high;
					}
				}
			}
			zt = getLow(zt);
		}

		int ret = ZDD_EMPTY;

		int numState; int offset;
		if (fsaIndex<fsas.length) {
			numState = fsas[fsaIndex].numberOfStates();
			offset = fsaStartIds[fsaIndex];
		} else {
			numState = tfg.numberOfNodes();
			offset = fsaStateNum; 
		}

		// Entries are read in ascending variable order and each new node takes the previous result
		// as its low child, so higher variables sit nearer the root; e.g. images at variables 5
		// and 7 give node(7, node(5, EMPTY, h5), h7).
		for (int i=0;i<numState;i++) {
			int indexZddState = i+offset;

			if (highsTran[indexZddState] > 0) {
				int t = makeNode(indexZddState, ret, highsTran[indexZddState]);
				deref(ret);
				deref(highsTran[indexZddState]);
				ret = ref(t);
				highsTran[indexZddState] = 0;
			}		
		}
				
		// The working reference is dropped so the caller receives the result unreferenced.
		deref(ret);

		tranCache[ihash] = z;
		tranCache[ihash+1] = li;
		tranCache[ihash+2] = ret;
		
		return ret;
	} 

	/**
	 * Stored keys always have z of at least 2, so zeroed entries never match.
	 */
	public void clearTranCache() {
		for(int i=0; i<tranCache.length;i++) 
			tranCache[i] = ZDD_EMPTY;
	}

	/**
	 * Given set z and a one-path tuple d, returns a one-path ZDD for a state of z that one step to
	 * d's TFG node leads to d, or EMPTY if none; li comes from d's top variable.
	 */
	public int applyTranGetSource(int z, int d) throws AnalysisException {
		int vd = getVar(d);
		int li = vd -fsaStateNum;
		
		return applyTranGetSourceRec(z,d,li,fsas.length);
	}
	
    /**
     * Descends z and d together; at the TFG level a source needs only an edge to li, below it the
     * FSA image must equal d's variable at that level. The first candidate whose deeper part also
     * matches is returned, so one source at most.
     */
    private int applyTranGetSourceRec(int z, int d, int li, int fsaIndex) throws AnalysisException {

		if (z==ZDD_BASE && d==ZDD_BASE)
			return z;
		if (z==ZDD_EMPTY)
			return z;

		int vd = getVar(d);
		int zt = z;
		while(zt != ZDD_EMPTY) {

			int var = getVar(zt);
			if (fsaIndex == fsas.length) {

				int si = var - fsaStateNum;
				if (isSucc(si, li)) {
					int high = applyTranGetSourceRec(getHigh(zt), getHigh(d), li, fsaIndex-1);
					// ref and deref around makeNode cancel out, leaving r unreferenced.
					ref(high);
					if (high != ZDD_EMPTY) {
						int r = makeNode(var, ZDD_EMPTY, high);
						deref(high);
						return r;
					}
				}
			} else {
				int si = var - fsaStartIds[fsaIndex];
				IndexedFsaState s = (IndexedFsaState)fsas[fsaIndex].getState(si);
				IndexedFsaState ns = (IndexedFsaState)s.getNextState(li);
				if (fsaIndex == fsas.length-1 || !ns.isCrashState()) {
					int newvar = (ns.getID())+fsaStartIds[fsaIndex];
					if (newvar == vd) {
						int high = applyTranGetSourceRec(getHigh(zt), getHigh(d), li, fsaIndex-1);
						ref(high);
						if (high != ZDD_EMPTY) {
							int r = makeNode(var, ZDD_EMPTY, high);
							deref(high);
							return r;
						}
					}
				}
			}
			zt = getLow(zt);
		}
				
		return ZDD_EMPTY;
	}

	/**
	 * Like applyTranRec, but the TFG-level edge test reads the successors bitsets; deeper levels
	 * go through applyTranRec, and both share tranCache entries under the same key. Needs a
	 * non-null removeTau.
	 */
	private int applyTranRecBySuccessors(int z, int li, int fsaIndex) throws AnalysisException {

		if (z==ZDD_BASE || z==ZDD_EMPTY)
			return z;

		int hash = cacheHash(z, li, OP_APPLY_TRAN);
		int ihash = hash*3;
		if (tranCache[ihash] == z && tranCache[ihash+1]==li)
			return tranCache[ihash+2];
		
		int zt = z;
		while(zt != ZDD_EMPTY) {

			int var = getVar(zt);
			if (fsaIndex == fsas.length) {

				int si = var - fsaStateNum;
				if (successors[si].get(li)) {
					int newvar = li+fsaStateNum;
					int high = applyTranRec(getHigh(zt),li,fsaIndex-1);
					ref(high);

					if (highsTran[newvar]> 0) {
						int t = union(highsTran[newvar], high);
						ref(t);
						deref(highsTran[newvar]);
						deref(high);
						highsTran[newvar] = t;
					} else {

						highsTran[newvar] = high;
					}
				}
			} else {
				int si = var - fsaStartIds[fsaIndex];
				IndexedFsaState s = (IndexedFsaState)fsas[fsaIndex].getState(si);
				IndexedFsaState ns = (IndexedFsaState)s.getNextState(li);
				if (fsaIndex == fsas.length-1 || !ns.isCrashState()) {
					int newvar = (ns.getID())+fsaStartIds[fsaIndex];
					int high = applyTranRec(getHigh(zt),li,fsaIndex-1);
					ref(high);
					if (highsTran[newvar]>0) {
						int t = union(highsTran[newvar], high);
						ref(t);
						deref(highsTran[newvar]);
						deref(high);
						highsTran[newvar]=t;
					} else{
						highsTran[newvar] = high;
					}
				}
			}
			zt = getLow(zt);
		}

		int ret = ZDD_EMPTY;

		int numState; int offset;
		if (fsaIndex<fsas.length) {
			numState = fsas[fsaIndex].numberOfStates();
			offset = fsaStartIds[fsaIndex];
		} else {
			numState = tfg.numberOfNodes();
			offset = fsaStateNum; 
		}

		for (int i=0;i<numState;i++) {
			int indexZddState = i+offset;

			if (highsTran[indexZddState] > 0) {
				int t = makeNode(indexZddState, ret, highsTran[indexZddState]);
				deref(ret);
				deref(highsTran[indexZddState]);
				ret = ref(t);
				highsTran[indexZddState] = 0;
			}		
		}
				
		deref(ret);

		tranCache[ihash] = z;
		tranCache[ihash+1] = li;
		tranCache[ihash+2] = ret;
		
		return ret;
	} 
	
	// checks whether z holds a tuple at the final TFG node that violates the property
	public boolean checkViolation(int z) {
		TfgNodeInterface fn = (TfgNodeInterface)tfg.getFinalNode();
		int finalId = fn.getID();

		int zt = z;
		// The TFG level is scanned for the final node's variable, whose high child holds the FSA
		// tuples there.
		while(zt != ZDD_EMPTY) {
			int var = getVar(zt);
			if (var-fsaStateNum == finalId) {
				return checkViolationHelper(getHigh(zt));
			}
			zt = getLow(zt);
		}
		
		return false;
	}
	
    /**
     * The last FSA is the property. Try each violating state of it until every other FSA can be
     * in an accept state. violationTuple is filled along the way and read by getViolationTuple.
     */
    protected boolean checkViolationHelper(int z) {
		int pi=fsas.length-1;
		int zt = z;
		IndexedFsaState s;
		while(zt != ZDD_EMPTY) {
			int var = getVar(zt);
			int si = var - fsaStartIds[pi];
			s = (IndexedFsaState)(fsas[pi].getState(si));

			if (((IndexedPropertyState)s).isViolation()) {
				violationTuple[pi] = s;
				if (checkViolationRec(getHigh(zt), fsas.length-2))
					break;
			}
			zt = getLow(zt);
		}
		// The loop breaks only on success, so a non-EMPTY zt means a violation was found.
		return zt != ZDD_EMPTY;
	}

	/**
	 * Checks whether some path picks an accept state in every FSA from fsaIndex down, recording
	 * picks in violationTuple. Results are cached as 1 or 0 and a miss reads -1, so all three
	 * cases stay distinct.
	 */
	public boolean checkViolationRec(int z, int fsaIndex) {

		if (z == ZDD_EMPTY)
			return false;
		if (z == ZDD_BASE)
			return true;

		int hash = cacheHash(z,0,OP_CHECK_ACCEPTING);
		int res = cacheLookup(hash, z, 0, OP_CHECK_ACCEPTING);
		if (res == 1)
			return true;
		else if (res==0)
			return false;
		
		boolean ret=false;
		int zt=z;
		while(zt != ZDD_EMPTY) {
			int var = getVar(zt);
			int si = var - fsaStartIds[fsaIndex];
			IndexedFsaState s = (IndexedFsaState)fsas[fsaIndex].getState(si);
			if (s.isAcceptState()) {
				violationTuple[fsaIndex] = s;
				ret = checkViolationRec(getHigh(zt), fsaIndex-1);
				if (ret) break;
			}
			zt=getLow(zt);
		}
		
		cachePut(hash, z, 0, OP_CHECK_ACCEPTING, (ret? 1: 0));
		return ret;
	}
	
	// counting the number of paths in a zdd.
	public long count(int z) {

		// Counts sets by adding the low and high counts, memoized per node. Example: a node with
		// BASE on both sides counts 2; a parent with that node as low and BASE as high counts 3.
		if (z == ZDD_EMPTY)
			return 0;
		if (z == ZDD_BASE)
			return 1;
		
		// Once count() has run, tranCache is null, so applyTran must not be used until reset() or
		// myReset().
		if (countCache == null) {
			// drop the transition cache; reset() and myReset() create a new one.
			tranCache = null; 
			countCache = new long[cacheSize*2];
		}
		int hash = cacheHash(z, 0, OP_COUNT);
		int i = hash*2;
		if (countCache[i]==z)
			return countCache[i+1];
		
		long ret = count(getLow(z));
		ret += count(getHigh(z));
		
		countCache[i]=z;
		countCache[i+1]=ret;
		return ret;
	}
	
	//returns number of found nodes with in the given z node.
	public int nodeCount(int z) {
		// Counts each reachable internal node once through the mark bit, then clears the marks so
		// later traversals start clean; terminals are not counted.
		int[] num = new int[1];
		markCount(z, num);
		unmark(z);
		return num[0];
	}

	protected void markNode(int z) {
		zddNodes[z<<2] |= MARK_MASK;
	}

	protected void unmarkNode(int z) {
		zddNodes[z<<2] &= ~MARK_MASK;
	}

	protected boolean isMarked(int z) {
		if ((zddNodes[z<<2]&MARK_MASK)!=0)
			return true;
		return false;
	}

    private void markCount(int z, int[] cou) {
		
		if (z == ZDD_EMPTY || z == ZDD_BASE)
			return;
		
		if (isMarked(z))
			return;
		
		markNode(z);
		cou[0] += 1;
		markCount(getLow(z), cou);
		markCount(getHigh(z), cou);
	}

    /**
     * Sets mark bits only; gc reads and clears them.
     */
    private void mark(int z) {
		
		if (z == ZDD_EMPTY || z == ZDD_BASE)
			return;
		
		if (isMarked(z))
			return;
		
		markNode(z);
		mark(getLow(z));
		mark(getHigh(z));
	}
	
    /**
     * Stops at unmarked nodes, so it only undoes a marking walk from the same root.
     */
    private void unmark(int z) {
		if (z == ZDD_EMPTY || z == ZDD_BASE)
			return;
		
		if (!isMarked(z))
			return;
		
		unmarkNode(z);
		unmark(getLow(z));
		unmark(getHigh(z));
	}
	
/*************************************************************
 * Private stuff	
 * @throws AnalysisException 
 ************************************************************/	
	private int makeNode(int var, int low, int high) throws AnalysisException {

		// Zero-suppression: a node with an EMPTY high is never made and low stands for it.
		// Otherwise an equal (var, low, high) node in the hash chain is shared, or a free slot is
		// filled and pushed onto the chain.
		if( high==0 ) return low;
		int hash = nodeHash(var, low, high);
		int res = hash2Index[hash];
		while( res != 0 ) { 
			if( getVar(res) == var && getLow(res) == low && getHigh(res) == high) {
				return res;
			}
			res = getNext(res);
		}
		
		res= zddFreePos;
		// zddFreePos is 0 once the table end is passed or the free list runs out.
		if( zddFreePos==0 ) {
			throw new AnalysisException("Out of Memory");
		}
		
		
		zddFreePos = getNext(zddFreePos);
		if (zddFreePos >= zddNodeSize)
			zddFreePos = 0;

		zddProduced++;
		int i=res<<2;
		// Only the variable bits are replaced; the slot's count and mark bits are kept.
		zddNodes[i] &= ~VAR_MASK;
		zddNodes[i] |= var;
		zddNodes[i+1] = low;
		zddNodes[i+2] = high;
		zddNodes[i+3] = hash2Index[hash];

		hash2Index[hash] = res;
		
		return res;
	}
	
	/**
	 * Cantor pairing, e.g. pair(1,2) = 3*4/2 + 1 = 7 and triple(1,2,3) = pair(3,7) = 10*11/2 + 3 =
	 * 58. Large inputs can overflow and go negative; Math.abs of the remainder in the hash methods
	 * still yields an index below the size.
	 */
	private int pair(int a, int b) {
		return (a+b)*(a+b+1)/2 + a;
	}

	private int triple(int a, int b, int c) {
		return pair(c,pair(a,b));
	}
	
	
	private int nodeHash(int lvl, int l, int h) {
		return Math.abs(triple(lvl,l,h) % zddNodeSize);
	}
	
	private int cacheHash(int a, int b, int c) {
		return Math.abs(triple(a,b,c) % cacheSize);
	}
	
	/**
	 * Swapped operands are accepted for union, which is commutative; -1 means a miss, which no
	 * stored result can equal.
	 */
	private int cacheLookup(int hash, int a, int b, int c) {
		int i=hash*4;
		if (cache[i]==a && cache[i+1]==b && cache[i+2]==c) 
			return cache[i+3];
		
		else if (c==OP_UNION && cache[i]==b && cache[i+1]==a && cache[i+2]==c)
			return cache[i+3];
		
		return -1;
	}
	
	/**
	 * Overwrites any entry that shared the slot.
	 */
	private void cachePut(int hash, int a, int b, int c, int r) {
		int i=hash*4;
		cache[i]=a;
		cache[i+1]=b;
		cache[i+2]=c;
		cache[i+3]=r;
	}

	/**
	 * Mark-and-sweep: marks every referenced node and all it reaches, rebuilds the hash chains
	 * from marked nodes and links the rest into a free list that starts at the lowest index.
	 * Cached results may name freed nodes, so cache op fields and transition keys are set to -1;
	 * if nothing was freed it throws.
	 */
	private void gc() {
		System.out.print("DEBUG: gc is starting...");
		int free=0;
		
		//marking referanced nodes
		for (int i=0; i < zddNodeSize; i++) {
			// hasRef is true for the terminals, but mark ignores them.
			if (hasRef(i))
				mark(i);
			hash2Index[i]=0;
		}
		
		zddFreePos = 0;
		for (int i=zddNodeSize-1; i>=2; i--) {

			if (isMarked(i)) {
				unmarkNode(i);
				int var = getVar(i);
				int hash = nodeHash(var, getLow(i),getHigh(i));
				setNext(i,hash2Index[hash]);
				hash2Index[hash] = i;
			} else {
				setNext(i,zddFreePos);
				zddFreePos = i;
				free++;
			}
		}

		System.out.println(" free positions: "+free);
		if (free == 0) {
			throw new RuntimeException("Out of Memory: use -Xmx and -Xms at the same time for a large memeory.");
		}
		
		for (int i=0; i<cacheSize; i++) {
			cache[i*4+2]=-1;
			tranCache[i*3]=-1;
		}
		
		bgc=true;
	}
	
	/**
	 * Puts every slot from 2 up onto the free list in ascending order and empties the buckets, so
	 * no old node is shared again; caches are invalidated and a new transition cache made. Node
	 * contents and zddProduced are left as they are.
	 */
	public void reset() {
		zddFreePos=0;
		for (int i=zddNodeSize-1; i>=2; i--) {
			hash2Index[i]=0;
			setNext(i,zddFreePos);
			zddFreePos = i;
		}
		hash2Index[0]=hash2Index[1]=0;
		
		for (int i=0; i<cacheSize; i++) {
			cache[i*4+2]=-1;
		}
		countCache=null;
		tranCache = new int[cacheSize*3];
	}
/*************************************************************
 * END Private stuff	
 ************************************************************/	
	
	/**
	 * Removes one reference the given z node.
	 * 
	 * @param		z The node to be freed.
	 * @return		The input node z.
	 */
	public int deref(int z) {
		
		// Terminals carry no count; in node-count mode every reachable node loses one reference.
		if (z == ZDD_EMPTY || z== ZDD_BASE) 
			return z;
		if (bNodeCount) 
			return derefAll(z);
		
		decRefNode(z);
		return z;
	}
	
	/**
	 * A count never drops below 0, and one at the REF_MASK maximum stays there. Returns the new
	 * count bits, unshifted.
	 */
	protected int decRefNode(int z) {
		int i=z<<2;
		int rc = zddNodes[i]&REF_MASK;
		if (rc != REF_MASK && rc != 0) 
			zddNodes[i]-=REF_INC;
		return zddNodes[i]&REF_MASK;	
	}
	

	/**
	 * Decreases the reference counters of the given z node and of all
	 * nodes reachable from it.
	 * 
	 * @param		z The node which reference counters will be decreased.
	 * @return		The input node z.
	 */
	private int derefAll(int z) {
		markDeref(z);
		unmark(z);
		return z;
	}
	
	/**
	 * The mark keeps shared nodes from being decremented twice; refNodeNum drops for each count
	 * that reaches 0.
	 */
	private void markDeref(int i) {
		if (i==ZDD_EMPTY || i == ZDD_BASE)
			return;
		
		if (isMarked(i)) 
			return;
		
		markNode(i);
		
		int newr=decRefNode(i);
		if (newr==0)
			refNodeNum--;
		
		markDeref(getLow(i));
		markDeref(getHigh(i));
	}
	
	
	/**
	 * Increase reference number of a node.
	 * 
	 * @param	z Node to increase the reference number.
	 */
	public int ref(int z) {
		
		if (z == ZDD_EMPTY || z == ZDD_BASE) 
			return z;
		
		if (bNodeCount)
			return refAll(z);
			
		incRefNode(z); 
		return z;
	}
	
	/**
	 * Saturates at REF_MASK and returns the count bits before the increase, so 0 means the node
	 * was unreferenced.
	 */
	protected int incRefNode(int z) {
		int i = z<<2;
		int ret = zddNodes[i]&REF_MASK;
		
		if (ret != REF_MASK) 
			zddNodes[i] += REF_INC;
		
		return ret;
	}

	protected boolean hasRef(int z) {
		if (z == ZDD_EMPTY || z == ZDD_BASE) 
			return true;
		
		if ((zddNodes[z<<2]&REF_MASK)!=0)
			return true;
		else return false;
	}
	
	public int refAll(int z) {
		markRef(z);
		unmark(z);
		return z;
	}
	
	/**
	 * refNodeNum grows for each node that was unreferenced, and maxRef keeps its peak.
	 */
	private void markRef(int i) {
		if (i==ZDD_EMPTY || i == ZDD_BASE)
			return;
		if (isMarked(i)) 
			return;
		
		markNode(i);
		
		int oldr=incRefNode(i);

		if (oldr==0) {
			refNodeNum++;
			
			if (refNodeNum>maxRef) 
				maxRef=refNodeNum;
		}
		
		markRef(getLow(i));
		markRef(getHigh(i));
	}


	/*************************************************************
	* Stats	
	************************************************************/	
	/**
	 * Makes ref/deref change only the given node's reference count.
	 */
	public void disEnableNodeCount() {
		bNodeCount=false;
	}
	
	/**
	 * Makes ref/deref change the reference counts of all nodes reachable from the given node.
	 */
	public void enableNodeCount() {
		bNodeCount=true;
	}
	
	/**
	 * Returns whether or not NodeCount enabled or disabled.
	 */
	public boolean getNodeCount() {
		return bNodeCount;
	}
	
    /**
     * Prints each set on one line relative to its level's start: the TFG node id first, then the
     * last FSA's state id, and so on down.
     */
    public void dumpZdd(int z) {
		
		int[] vars = new int[fsas.length+1];
		dumpZdd(z,vars,0);
	} 

    private void dumpZdd(int z, int[] vars, int count) { 
		
		if (z == ZDD_EMPTY) return;
		
		if (z == ZDD_BASE) {
			for (int i=0; i<vars.length; i++) {
				
				if (vars[i] != ZDD_EMPTY) 
					System.out.print((vars[i]-fsaStartIds[fsas.length-i])+" ");
				else
					break;
			}
			System.out.println();
			return;
		}
		
		vars[count] = getVar(z);
		// The high branch adds this variable to the path; the low branch reuses the slot, since
		// its sets lack this variable.
		dumpZdd(getHigh(z), vars, count+1);
		dumpZdd(getLow(z), vars, count);
	} 

	/**
	 * Builds the one-path ZDD for the given FSA states at the given TFG node. Each new node is
	 * referenced and the previous released, so only the current top holds a reference, and the
	 * final node returns unreferenced.
	 */
	public int makeTuple(Tuple prevTuple, TfgNodeInterface node)
			throws AnalysisException {
		
		int z=ZDD_BASE;
		for (int i=0;i<prevTuple.getLength();i++) {
 			IndexedFsaState ss = (IndexedFsaState)prevTuple.getValueAt(i);
 			int var = fsaStartIds[i]+ss.getID();
			int t =makeNode(var,ZDD_EMPTY,z);
			deref(z);
			z= ref(t);
			
		}
		
		int var = fsaStateNum + node.getID();
		int t = makeNode(var,ZDD_EMPTY,z);
		deref(z);
		
		return t; 
	}
	
	public Tuple getViolationTuple() {
		// Uses the states recorded by the last checkViolation search.
		Tuple t = tupleManager_.makeTuple(violationTuple);
		return t;
	}

	public PathNode makePathNode(int z) {
		// Reads a one-path ZDD back: the top variable gives the TFG node id, and each node down
		// the high chain gives a state, property FSA first, until BASE. An unknown TFG node is
		// printed and leaves the node null.
		int var = getVar(z);
		int li =var-fsaStateNum;
		TfgNodeInterface node=null;
		try{
			node =(TfgNodeInterface)tfg.getNodeWithID(li);
		}catch(GraphException e){e.printStackTrace();}
		
		IndexedFsaState[] tuple = new IndexedFsaState[fsas.length];
		int zh=getHigh(z);
		int fsaIndex=fsas.length-1;
		while(zh!=ZDD_BASE) {
			var = getVar(zh);
			int si = var - fsaStartIds[fsaIndex];

			IndexedFsaState s = (IndexedFsaState)fsas[fsaIndex].getState(si);
			tuple[fsaIndex]=s;
			fsaIndex--;
			zh=getHigh(zh);
		}
		Tuple tt = tupleManager_.makeTuple(tuple);
		
		PathNode pn = new PathNode(node, tt);
		return pn;
	}

	public int getZddNodeSize() {
		return zddNodeSize;
	}

}
