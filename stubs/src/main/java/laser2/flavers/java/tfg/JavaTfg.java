// Stand-in for the FLAVERS analysis framework: the TFG of a BIR transition system, one node per
// location (a location in several predicates: a chain of nodes, one per predicate in predicate
// order) plus an initial and a final node, with may-happen-in-parallel (MIP) edges.
package laser2.flavers.java.tfg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import edu.ksu.cis.bandera.bir.Location;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.bir.Transformation;
import laser2.alphabet.InvalidLabel;
import laser2.alphabet.Label;
import laser2.graph.GraphException;
import laser2.graph.tfg.LocalNodeInterface;
import laser2.graph.tfg.TfgException;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

public class JavaTfg implements TfgInterface {
	private static final Pattern ACTION = Pattern.compile("(start|join)\\s*\\(\\s*(\\w+)\\s*\\)");
	private List<Node> nodes_ = new ArrayList<Node>();
	private List<JavaThread> tasks_ = new ArrayList<JavaThread>();
	private Node initial_;
	private Node final_;
	private int edges_;
	private int mipEdges_;

	public JavaTfg(TransSystem ts) throws TfgException {
		Map<String, JavaThread> threads = new HashMap<String, JavaThread>();
		for (String t : ts.getThreadNames()) {
			JavaThread th = new JavaThread(t, tasks_.size(), t.equals(ts.getMainThreadName()));
			tasks_.add(th);
			threads.put(t, th);
		}
		Map<Location, List<String>> preds = new HashMap<Location, List<String>>();
		for (Map.Entry<String, List<Location>> e : ts.getPredicates().entrySet())
			for (Location l : e.getValue())
				preds.computeIfAbsent(l, k -> new ArrayList<String>()).add(e.getKey());
		int n = ts.getLocations().size(), size = n;
		for (List<String> p : preds.values())
			size += p.size() - 1;
		BitSet[] starts = bits(size), joins = bits(size);
		Node[] tails = new Node[n];
		List<Node> chained = new ArrayList<Node>();
		for (Location l : ts.getLocations()) {
			JavaThread th = threads.get(l.getThreadName());
			List<String> ps = preds.getOrDefault(l, Collections.<String>emptyList());
			int tail = ps.size() > 1 ? n + chained.size() + ps.size() - 2 : l.getId();
			String[] label = null;
			for (int i = 0; i < l.getOutTrans().size(); i++)
				for (String a : l.getOutTrans().elementAt(i).getActions()) {
					Matcher m = ACTION.matcher(a);
					if (!m.matches())
						continue;
					JavaThread t = threads.get(m.group(2));
					if (t == null)
						throw new TfgException("Unknown thread " + m.group(2) + " in " + l);
					(m.group(1).equals("start") ? starts[tail] : joins[l.getId()]).set(t.getIndex());
					if (label == null)
						label = new String[] { t.getName(), m.group(1) };
				}
			List<Location> locs = ts.getLocations(l.getThreadName());
			if (!ps.isEmpty())
				label = new String[] { ".", "GLOBAL", ps.get(0) };
			else if (label == null && !th.getMain() && l == locs.get(locs.size() - 1))
				label = new String[] { th.getName(), "end" };
			LocalNode node = new LocalNode(l.getId(), label(label), th);
			nodes_.add(node);
			th.nodes_.add(node);
			tails[l.getId()] = node;
			for (String p : ps.subList(Math.min(1, ps.size()), ps.size())) {
				LocalNode next = new LocalNode(n + chained.size(), label(new String[] { ".", "GLOBAL", p }), th);
				chained.add(next);
				th.nodes_.add(next);
				edge(tails[l.getId()], next, false);
				tails[l.getId()] = next;
			}
		}
		nodes_.addAll(chained);
		initial_ = new Node(size, label(null), 1);
		final_ = new Node(size + 1, label(null), 2);
		nodes_.add(initial_);
		nodes_.add(final_);
		JavaThread main = threads.get(ts.getMainThreadName());
		edge(initial_, main.getEntry(), false);
		edge(main.getExit(), final_, false);
		for (Location l : ts.getLocations()) {
			Node node = tails[l.getId()];
			for (int i = 0; i < l.getOutTrans().size(); i++) {
				Transformation t = l.getOutTrans().elementAt(i);
				edge(node, nodes_.get(t.getToLoc().getId()), false);
			}
			for (int c = starts[node.getID()].nextSetBit(0); c >= 0; c = starts[node.getID()].nextSetBit(c + 1))
				edge(node, tasks_.get(c).getEntry(), false);
			for (int c = joins[l.getId()].nextSetBit(0); c >= 0; c = joins[l.getId()].nextSetBit(c + 1))
				edge(tasks_.get(c).getExit(), nodes_.get(l.getId()), false);
		}
		addMipEdges(size, starts, joins);
	}

	/*
	 * Over-approximates which threads may be alive at each node: own[i] holds the threads that the
	 * node's thread has started (with what they may run) and not yet joined; ctx[t] the threads
	 * that may be alive when t starts. Node m of thread u may be followed by node v of thread w if
	 * w may be alive at m, or u may be alive where w stands before v (its predecessor, or just
	 * started for an entry); between a thread and its ancestor only the ancestor's side counts.
	 */
	private void addMipEdges(int n, BitSet[] starts, BitSet[] joins) {
		int t = tasks_.size();
		BitSet[] own = bits(n), sub = bits(t), left = bits(t), ctx = bits(t), anc = bits(t);
		for (int i = 0; i < n; i++)
			for (int c = starts[i].nextSetBit(0); c >= 0; c = starts[i].nextSetBit(c + 1))
				anc[c].set(local(i).task_.getIndex());
		boolean changed = true;
		for (int round = 0; changed && round < 4 * (n + t); round++) {
			changed = false;
			for (int c = 0; c < t; c++)
				for (int p = anc[c].nextSetBit(0); p >= 0; p = anc[c].nextSetBit(p + 1))
					changed |= update(anc, c, or(anc[c], anc[p]));
			for (int i = 0; i < n; i++) {
				LocalNode node = local(i);
				BitSet s = new BitSet();
				for (TfgNodeInterface p : node.pred_)
					if (p instanceof LocalNode && ((LocalNode) p).task_ == node.task_)
						s.or(own[p.getID()]);
				for (int c = joins[i].nextSetBit(0); c >= 0; c = joins[i].nextSetBit(c + 1)) {
					BitSet k = (BitSet) sub[c].clone();
					k.andNot(left[c]);
					k.set(c);
					s.andNot(k);
					s.or(left[c]);
				}
				for (int c = starts[i].nextSetBit(0); c >= 0; c = starts[i].nextSetBit(c + 1)) {
					s.set(c);
					s.or(sub[c]);
				}
				changed |= update(own, i, s);
			}
			BitSet[] nctx = bits(t);
			for (JavaThread th : tasks_) {
				BitSet s = new BitSet();
				for (TfgNodeInterface x : th.getNodes())
					s.or(own[x.getID()]);
				changed |= update(sub, th.getIndex(), s);
				changed |= update(left, th.getIndex(), own[th.getExit().getID()]);
			}
			for (int i = 0; i < n; i++)
				for (int c = starts[i].nextSetBit(0); c >= 0; c = starts[i].nextSetBit(c + 1)) {
					int p = local(i).task_.getIndex();
					nctx[c].or(ctx[p]);
					nctx[c].or(own[i]);
					nctx[c].set(p);
				}
			for (int c = 0; c < t; c++) {
				nctx[c].clear(c);
				changed |= update(ctx, c, nctx[c]);
			}
		}
		BitSet[] alive = new BitSet[n];
		for (int i = 0; i < n; i++)
			alive[i] = or(ctx[local(i).task_.getIndex()], own[i]);
		for (int i = 0; i < n; i++) {
			int u = local(i).task_.getIndex();
			for (int j = 0; j < n; j++) {
				LocalNode v = local(j);
				int w = v.task_.getIndex();
				if (u == w)
					continue;
				boolean ok = alive[i].get(w);
				if (!anc[w].get(u)) {
					ok = ok && !anc[u].get(w) || !anc[u].get(w) && v == v.task_.getEntry() && ctx[w].get(u);
					for (TfgNodeInterface p : v.pred_)
						if (p instanceof LocalNode && ((LocalNode) p).task_ == v.task_ && alive[p.getID()].get(u))
							ok = true;
				}
				if (ok)
					edge(local(i), v, true);
			}
		}
	}

	private LocalNode local(int i) {
		return (LocalNode) nodes_.get(i);
	}

	private static BitSet[] bits(int n) {
		BitSet[] b = new BitSet[n];
		for (int i = 0; i < n; i++)
			b[i] = new BitSet();
		return b;
	}

	private static BitSet or(BitSet a, BitSet b) {
		BitSet r = (BitSet) a.clone();
		r.or(b);
		return r;
	}

	private static boolean update(BitSet[] sets, int i, BitSet s) {
		if (sets[i].equals(s))
			return false;
		sets[i] = (BitSet) s.clone();
		return true;
	}

	private void edge(TfgNodeInterface from, TfgNodeInterface to, boolean mip) {
		Node a = (Node) from, b = (Node) to;
		if (a.succ_.contains(b))
			return;
		a.succ_.add(b);
		b.pred_.add(a);
		if (mip)
			mipEdges_++;
		else
			edges_++;
	}

	private static Label label(String[] parts) throws TfgException {
		try {
			return new Label(new Vector<String>(Arrays.asList(parts == null ? new String[] { "tau" } : parts)));
		} catch (InvalidLabel e) {
			throw new TfgException(e.getMessage());
		}
	}

	public int numberOfNodes() {
		return nodes_.size();
	}

	public int numberOfEdges() {
		return edges_;
	}

	public int numberOfMIPEdges() {
		return mipEdges_;
	}

	public Enumeration getAllNodes() {
		return Collections.enumeration(nodes_);
	}

	public TfgNodeInterface getNodeWithID(int id) throws GraphException {
		if (id < 0 || id >= nodes_.size())
			throw new GraphException("No TFG node with id " + id);
		return nodes_.get(id);
	}

	public TfgNodeInterface getInitialNode() {
		return initial_;
	}

	public TfgNodeInterface getFinalNode() {
		return final_;
	}

	public int numberOfTasks() {
		return tasks_.size();
	}

	public JavaThread getTask(int i) {
		return tasks_.get(i);
	}

	private static class Node implements TfgNodeInterface {
		int id_;
		Label label_;
		int kind_;
		List<TfgNodeInterface> succ_ = new ArrayList<TfgNodeInterface>();
		List<TfgNodeInterface> pred_ = new ArrayList<TfgNodeInterface>();

		Node(int id, Label label, int kind) {
			id_ = id;
			label_ = label;
			kind_ = kind;
		}

		public int getID() {
			return id_;
		}

		public Label getLabel() {
			return label_;
		}

		public boolean isTau() {
			return label_.numberOfParts() == 1 && label_.getPart(0).equals("tau");
		}

		public boolean isInitialNode() {
			return kind_ == 1;
		}

		public boolean isFinalNode() {
			return kind_ == 2;
		}

		public List<TfgNodeInterface> getSuccessorEdges() {
			return succ_;
		}

		public List<TfgNodeInterface> getPredecessorEdges() {
			return pred_;
		}

		public String toString() {
			return id_ + " " + label_;
		}
	}

	private static class LocalNode extends Node implements LocalNodeInterface {
		JavaThread task_;

		LocalNode(int id, Label label, JavaThread task) {
			super(id, label, 0);
			task_ = task;
		}

		public Object getTask() {
			return task_;
		}
	}
}
