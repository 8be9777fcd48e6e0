// Stand-in for the Little-JIL translation framework: translates an unrolled program into BIR.
package laser.littlejil.analysis.translation.translation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.bir.AssignAction;
import laser.littlejil.analysis.translation.bir.BirConstExp;
import laser.littlejil.analysis.translation.bir.BirLocation;
import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.bir.BirThread;
import laser.littlejil.analysis.translation.bir.BirTransformation;
import laser.littlejil.analysis.translation.bir.BirVarExp;
import laser.littlejil.analysis.translation.bir.BirVariable;
import laser.littlejil.analysis.translation.bir.BirVariableDecl;
import laser.littlejil.analysis.translation.bir.BooleanType;
import laser.littlejil.analysis.translation.bir.IBirAction;
import laser.littlejil.analysis.translation.bir.IBirExp;
import laser.littlejil.analysis.translation.bir.JoinAction;
import laser.littlejil.analysis.translation.bir.StartAction;
import laser.littlejil.analysis.translation.bir.ThreadTerminateTestExp;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;
import laser.littlejil.analysis.translation.utils.NameUtils;

/**
 * The root runs in the main thread; each substep of a parallel step in a thread of its own. Every
 * step instance gets a location per step state it can reach, a done variable set when it completes,
 * and a variable per declared exception set when it throws it.
 */
public class BirTranslator {
	private ILJUnrolledProgram program_;
	private DataStructureMap map_ = new DataStructureMap();
	private BirProgram bir_;
	private BooleanType bool_ = new BooleanType();
	private Set<String> used_ = new HashSet<String>();
	private Map<IStepInstance, String> names_ = new HashMap<IStepInstance, String>();
	private Map<IStepInstance, BirThread> threads_ = new HashMap<IStepInstance, BirThread>();
	private Map<IStepInstance, Function<String, BirLocation>> excs_ = new HashMap<IStepInstance, Function<String, BirLocation>>();
	private Map<BirThread, BirLocation> ends_ = new LinkedHashMap<BirThread, BirLocation>();

	public BirTranslator(ILJUnrolledProgram program) {
		program_ = program;
	}

	public DataStructureMap getDataStructureMap() {
		return map_;
	}

	public BirProgram translate() {
		bir_ = new BirProgram(NameUtils.filterName(program_.getProgramName()));
		for (IStepInstance i : program_.getAllStepInstances()) {
			String n = unique(NameUtils.filterName(i.getStepName()));
			names_.put(i, n);
			map_.putDoneVariable(i, declare("done_" + n, "//" + i.getStepName() + " completed"));
			for (ExceptionInstance e : i.getExceptionInstances())
				map_.putExceptionVariable(e, declare("exc_" + n + "_" + NameUtils.filterName(e.getName()),
						"//" + e.getName() + " thrown by " + i.getStepName()));
		}
		IStepInstance root = program_.getRootStepInstance();
		thread(root, true);
		for (Map.Entry<BirThread, BirLocation> en : ends_.entrySet())
			en.getKey().addLocation(en.getValue());
		markReachable();
		return bir_;
	}

	private String unique(String base) {
		String n = base;
		for (int k = 2; !used_.add(n); k++)
			n = base + "_" + k;
		return n;
	}

	private BirVariable declare(String name, String comment) {
		BirVariable v = new BirVariable(unique(name), bool_);
		bir_.addVariableDecl(new BirVariableDecl(v, comment));
		return v;
	}

	/** A thread named after the instance, running it; its exit location <thread>_end is added last. */
	private BirThread thread(IStepInstance i, boolean main) {
		BirThread t = new BirThread(names_.get(i), main);
		bir_.addThread(t);
		BirLocation end = new BirLocation(t.getName() + "_end", t);
		ends_.put(t, end);
		gen(i, t, end, e -> end, null);
		return t;
	}

	private BirLocation loc(BirThread t, String label) {
		BirLocation l = new BirLocation(label, t);
		t.addLocation(l);
		return l;
	}

	/** The location of a state of s, made on first use; a terminated one goes on by every exception s can throw. */
	private BirLocation state(IStepInstance s, StepStateKind k) {
		BirLocation l = map_.getLocation(s, k);
		if (l == null) {
			l = loc(threads_.get(s), names_.get(s) + "_" + k.toString().toLowerCase());
			map_.putLocation(s, k, l);
			if (k == StepStateKind.TERMINATED)
				for (String e : s.getExceptionConfig().getExceptionNames())
					link(l, excs_.get(s).apply(e));
		}
		return l;
	}

	private void edge(BirLocation from, BirLocation to, IBirExp guard, IBirAction... actions) {
		BirTransformation t = new BirTransformation(to, guard);
		for (IBirAction a : actions)
			t.addAction(a);
		from.addTransformation(t);
	}

	/** A plain edge (guard true, no action), unless there is one already. */
	private void link(BirLocation from, BirLocation to) {
		for (BirTransformation t : from.getOutTransformations())
			if (t.getToLoc() == to && t.getActions().isEmpty() && t.getGuard() == BirConstExp.TRUE)
				return;
		edge(from, to, BirConstExp.TRUE);
	}

	private IBirAction setTrue(BirVariable v) {
		return new AssignAction(new BirVarExp(v), BirConstExp.TRUE);
	}

	/**
	 * Translates s in thread t: when completed it goes on to next, when terminated by exception e to
	 * exc(e); it starts from its posted location or, for a choice alternative, from startFrom.
	 * Returns the entry (the posted location).
	 */
	private BirLocation gen(IStepInstance s, BirThread t, BirLocation next, Function<String, BirLocation> exc,
			BirLocation startFrom) {
		threads_.put(s, t);
		excs_.put(s, exc);
		BirLocation posted = state(s, StepStateKind.POSTED);
		BirLocation started = state(s, StepStateKind.STARTED);
		BirLocation completed = state(s, StepStateKind.COMPLETED);
		IStepInstance pre = s.getPreRequisite(), post = s.getPostRequisite();
		link(startFrom == null ? posted : startFrom, pre == null ? started : gen(pre, t, started, e -> handle(s, pre, e, started), null));
		BirLocation body = post == null ? completed : gen(post, t, completed, e -> handle(s, post, e, completed), null);
		for (ExceptionInstance x : s.getExceptionInstances())
			edge(started, state(s, StepStateKind.TERMINATED), BirConstExp.TRUE, setTrue(map_.getExceptionVariable(x)));
		List<IStepInstance> subs = s.getSubstepInstances();
		int n = subs.size();
		if (n == 0) {
			link(started, body);
		} else if (s.getStepKind() == StepKind.PARALLEL) {
			List<BirLocation> starts = new ArrayList<BirLocation>(), joins = new ArrayList<BirLocation>();
			boolean thrown = false;
			for (IStepInstance c : subs) {
				BirThread tc = thread(c, false);
				starts.add(loc(t, names_.get(s) + "_start_" + tc.getName()));
				thrown |= !c.getExceptionConfig().getExceptionNames().isEmpty();
			}
			for (IStepInstance c : subs)
				joins.add(loc(t, names_.get(s) + "_join_" + names_.get(c)));
			BirLocation joined = !thrown ? body : loc(t, names_.get(s) + "_joined");
			link(started, starts.get(0));
			for (int i = 0; i < n; i++) {
				BirThread tc = threads_.get(subs.get(i));
				edge(starts.get(i), i + 1 < n ? starts.get(i + 1) : joins.get(0), BirConstExp.TRUE, new StartAction(tc));
				edge(joins.get(i), i + 1 < n ? joins.get(i + 1) : joined, new ThreadTerminateTestExp(tc), new JoinAction(tc));
			}
			if (thrown) {
				link(joined, body);
				for (IStepInstance c : subs)
					for (String e : c.getExceptionConfig().getExceptionNames())
						link(joined, handle(s, c, e, body));
			}
		} else {
			List<BirLocation> entries = new ArrayList<BirLocation>();
			for (IStepInstance c : subs) {
				threads_.put(c, t);
				entries.add(state(c, StepStateKind.POSTED));
			}
			link(started, entries.get(0));
			BirLocation from = entries.get(n - 1);
			for (int i = 0; i < n; i++) {
				IStepInstance c = subs.get(i);
				boolean last = i + 1 == n;
				BirLocation after = last ? body : entries.get(i + 1);
				if (s.getStepKind() == StepKind.TRY) // the next alternative when one fails
					gen(c, t, body, last ? e -> handle(s, c, e, body) : e -> after, null);
				else if (s.getStepKind() == StepKind.CHOICE) {
					// All alternatives are posted, then each in turn is retracted or taken: those before the
					// taken one are retracted before it starts, those after it once it completes.
					BirLocation r = state(c, StepStateKind.RETRACTED);
					BirLocation then = last ? body : state(subs.get(i + 1), StepStateKind.RETRACTED);
					gen(c, t, then, e -> handle(s, c, e, body), from);
					if (!last) {
						link(entries.get(i), after);
						link(from, r);
					}
					if (i > 0)
						link(r, then);
					from = r;
				} else
					gen(c, t, after, e -> handle(s, c, e, after), null);
			}
		}
		edge(completed, next, BirConstExp.TRUE, setTrue(map_.getDoneVariable(s)));
		return posted;
	}

	/**
	 * Where s goes when its substep, pre- or postrequisite from ends with exception e: the handler step
	 * instance of that use and then what the badge says; cont is where CONTINUE goes on.
	 */
	private BirLocation handle(IStepInstance s, IStepInstance from, String e, BirLocation cont) {
		ControlFlowBadge badge = s.getHandlerBadge(e);
		IStepInstance h = s.getHandlerInstance(from, e);
		if (badge == null || badge == ControlFlowBadge.RETHROW && h == null)
			return state(s, StepStateKind.TERMINATED);
		BirLocation target = badge == ControlFlowBadge.CONTINUE ? cont
				: badge == ControlFlowBadge.COMPLETE ? state(s, StepStateKind.COMPLETED)
				: badge == ControlFlowBadge.RESTART ? state(s, StepStateKind.STARTED) : state(s, StepStateKind.TERMINATED);
		if (h == null)
			return target;
		BirLocation j = loc(threads_.get(s), names_.get(h) + "_handled");
		gen(h, threads_.get(s), j, x -> state(s, StepStateKind.TERMINATED), null);
		link(j, target);
		return state(h, StepStateKind.POSTED);
	}

	private void markReachable() {
		for (BirThread t : bir_.getAllThreads()) {
			for (BirLocation l : t.getLocations())
				l.setReachable(false);
			Deque<BirLocation> todo = new ArrayDeque<BirLocation>();
			todo.add(t.getLocations().get(0));
			while (!todo.isEmpty()) {
				BirLocation l = todo.poll();
				if (l.unreachable()) {
					l.setReachable(true);
					for (BirTransformation tr : l.getOutTransformations())
						todo.add(tr.getToLoc());
				}
			}
		}
	}
}
