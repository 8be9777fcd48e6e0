// Stand-in for the Bandera BIR toolset: a counterexample trace replayed over the system's states.
package edu.ksu.cis.bandera.bir;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BirTrace {
	private static final Pattern TOKEN = Pattern.compile("\\s*(\\d+|\\w+|&&|\\|\\||[=!<>]=|\\S)");
	private TransSystem sys_;
	private TransVector trans_ = new TransVector();
	private List<State> states_ = new ArrayList<State>();
	private List<State> after_ = new ArrayList<State>();
	private State cur_;
	private List<String> notes_ = new ArrayList<String>();
	private boolean verified_, done_;
	private List<String> tokens_;

	public BirTrace(TransSystem sys) {
		sys_ = sys;
		cur_ = new State(new String[sys.getThreadNames().size()], new int[sys.getVariableNames().size()]);
		cur_.locs_[0] = sys.getLocations(sys.getMainThreadName()).get(0).getLabel();
		for (int i = 0; i < cur_.values_.length; i++) {
			String init = sys.getVariableInit(sys.getVariableNames().get(i));
			cur_.values_[i] = init.equals("true") ? 1 : init.equals("false") ? 0 : Integer.parseInt(init);
		}
		states_.add(cur_.copy());
	}

	/** One new state per action; the thread moves with the last one. */
	public void addTrans(Transformation t) {
		trans_.add(t);
		List<String> actions = t.getActions();
		int thread = sys_.getThreadNames().indexOf(t.getFromLoc().getThreadName());
		for (int i = 0; i < actions.size(); i++) {
			apply(actions.get(i));
			if (i == actions.size() - 1)
				cur_.locs_[thread] = t.getToLoc().getLabel();
			states_.add(cur_.copy());
		}
		if (actions.isEmpty()) {
			cur_.locs_[thread] = t.getToLoc().getLabel();
			if (states_.size() > 1)
				states_.set(states_.size() - 1, cur_.copy());
		}
		after_.add(cur_.copy());
	}

	private void apply(String action) {
		int p = action.indexOf('(');
		String op = p < 0 ? "" : action.substring(0, p).trim();
		if (op.equals("start") || op.equals("join") || op.equals("exit")) {
			String t = action.substring(p + 1, action.lastIndexOf(')')).trim();
			cur_.locs_[sys_.getThreadNames().indexOf(t)] = op.equals("start")
					? sys_.getLocations(t).get(0).getLabel() : null;
		} else if ((p = action.indexOf(":=")) > 0) {
			tokens_ = new ArrayList<String>();
			Matcher m = TOKEN.matcher(action.substring(p + 2));
			while (m.find())
				tokens_.add(m.group(1));
			cur_.values_[sys_.getVariableNames().indexOf(action.substring(0, p).trim())] = eval(0);
		}
	}

	private static final List<List<String>> LEVELS = Arrays.asList(Arrays.asList("||", "or"),
			Arrays.asList("&&", "and"), Arrays.asList("==", "=", "!=", "<", ">", "<=", ">="),
			Arrays.asList("+", "-"));

	private int eval(int level) {
		if (level == LEVELS.size()) {
			String t = tokens_.remove(0);
			if (t.equals("(")) {
				int v = eval(0);
				tokens_.remove(0);
				return v;
			}
			if (t.equals("!") || t.equals("not"))
				return eval(level) == 0 ? 1 : 0;
			if (t.equals("-"))
				return -eval(level);
			if (t.equals("true") || t.equals("false"))
				return t.equals("true") ? 1 : 0;
			if (Character.isDigit(t.charAt(0)))
				return Integer.parseInt(t);
			return cur_.values_[sys_.getVariableNames().indexOf(t)];
		}
		int v = eval(level + 1);
		while (!tokens_.isEmpty() && LEVELS.get(level).contains(tokens_.get(0))) {
			String op = tokens_.remove(0);
			int w = eval(level + 1);
			switch (op) {
			case "||": case "or": v = (v != 0 || w != 0) ? 1 : 0; break;
			case "&&": case "and": v = (v != 0 && w != 0) ? 1 : 0; break;
			case "==": case "=": v = v == w ? 1 : 0; break;
			case "!=": v = v != w ? 1 : 0; break;
			case "<": v = v < w ? 1 : 0; break;
			case ">": v = v > w ? 1 : 0; break;
			case "<=": v = v <= w ? 1 : 0; break;
			case ">=": v = v >= w ? 1 : 0; break;
			case "+": v += w; break;
			default: v -= w;
			}
		}
		return v;
	}

	public void setTrap(String name, Transformation t, int action) {
		notes_.add("trap " + name + " at action " + action + " of " + t);
	}

	public void setChoice(int action, int choice) {
		notes_.add("choice " + choice + " at action " + action);
	}

	public void setVerified(boolean verified) {
		verified_ = verified;
	}

	public boolean isVerified() {
		return verified_;
	}

	public void done() {
		done_ = true;
	}

	public TransVector getTransVector() {
		return trans_;
	}

	/** @return the state after i actions (0: the initial state) */
	public State getState(int i) {
		return states_.get(i);
	}

	public void print(boolean showStates) {
		System.out.println("BIR trace of " + sys_.getName() + ": " + (verified_ ? "verified" : "violated")
				+ (done_ ? "" : " (incomplete)"));
		if (showStates)
			states_.get(0).print();
		for (int i = 0; i < trans_.size(); i++) {
			Transformation t = trans_.elementAt(i);
			System.out.println(i + ": " + t + " " + t.getActions());
			if (showStates)
				after_.get(i).print();
		}
		for (String n : notes_)
			System.out.println(n);
	}

	public class State {
		private String[] locs_;
		private int[] values_;

		State(String[] locs, int[] values) {
			locs_ = locs;
			values_ = values;
		}

		State copy() {
			return new State(locs_.clone(), values_.clone());
		}

		public void print() {
			System.out.println(this);
		}

		public String toString() {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < locs_.length; i++)
				b.append(sys_.getThreadNames().get(i)).append("@").append(locs_[i] == null ? "-" : locs_[i]).append(" ");
			for (int i = 0; i < values_.length; i++) {
				String v = sys_.getVariableNames().get(i);
				b.append(v).append("=").append(sys_.getVariableType(v).equals("boolean")
						? String.valueOf(values_[i] != 0) : String.valueOf(values_[i])).append(" ");
			}
			return b.toString().trim();
		}
	}
}
