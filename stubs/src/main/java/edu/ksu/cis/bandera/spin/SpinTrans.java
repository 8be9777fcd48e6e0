// Stand-in for the Bandera BIR toolset: translates a TransSystem into Promela.
package edu.ksu.cis.bandera.spin;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import edu.ksu.cis.bandera.bir.Location;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.bir.TransVector;
import edu.ksu.cis.bandera.bir.Transformation;

public class SpinTrans {
	/**
	 * Every thread is an active proctype; one other than the main thread waits at end_wait for its start
	 * and goes back there after its end, so that it can be started again. The include comes last, so
	 * that the property may use the variables and predicates.
	 */
	public static void translate(TransSystem sys, SpinOptions options, PrintWriter out) {
		String main = sys.getMainThreadName();
		List<String> types = new ArrayList<String>();
		types.add("boolean");
		for (String v : sys.getVariableNames())
			if (!types.contains(sys.getVariableType(v)))
				types.add(sys.getVariableType(v));
		out.println("/* process " + sys.getName() + ", memory limit " + options.getMemoryLimit() + " MB */");
		for (int i = 0; i < types.size(); i++)
			out.println("#define type_" + i + " byte");
		out.println();
		for (String p : sys.getPredicates().keySet()) {
			StringBuilder b = new StringBuilder();
			for (Location l : sys.getPredicates().get(p))
				b.append(b.length() == 0 ? "" : " || ").append(l.getThreadName()).append("@L").append(l.getId());
			out.println("#define " + p + " (" + b + ")");
		}
		for (String v : sys.getVariableNames())
			out.println("type_" + types.indexOf(sys.getVariableType(v)) + " " + v + " = " + sys.getVariableInit(v) + ";");
		for (String t : sys.getThreadNames())
			if (!t.equals(main))
				out.println("byte " + t + "_status = 0;");
		for (String t : sys.getThreadNames()) {
			List<Location> locs = sys.getLocations(t);
			out.println();
			out.println("active proctype " + t + "() {");
			if (!t.equals(main))
				out.println("end_wait:\t(" + t + "_status == 1);");
			for (Location l : locs) {
				TransVector v = l.getOutTrans();
				out.println("L" + l.getId() + ":\t/* " + l.getLabel() + " */");
				if (v.size() == 0) {
					out.println(l == locs.get(locs.size() - 1) ? (t.equals(main) ? "\tskip" : "\t" + t + "_status = 2; goto end_wait")
							: "\tfalse;");
					continue;
				}
				out.println("\tif");
				for (int i = 0; i < v.size(); i++) {
					Transformation tr = v.elementAt(i);
					out.print("\t:: atomic { (" + expr(tr.getGuard()) + ") -> ");
					List<String> actions = tr.getActions();
					for (int a = 0; a < Math.max(1, actions.size()); a++) {
						if (a < actions.size())
							out.print(action(actions.get(a)) + "; ");
						out.print("printf(\"BIR: " + l.getId() + " " + i + " " + (a + 1) + " OK\\n\"); ");
					}
					out.println("goto L" + tr.getToLoc().getId() + " }");
				}
				out.println("\tfi;");
			}
			out.println("}");
		}
		out.println();
		out.println("#include \"" + sys.getName() + ".prp\"");
		out.flush();
	}

	private static String action(String a) {
		int p = a.indexOf('(');
		String op = p < 0 ? "" : a.substring(0, p).trim(), t = p < 0 ? "" : a.substring(p + 1, a.lastIndexOf(')')).trim();
		if (op.equals("start"))
			return t + "_status = 1";
		if (op.equals("join"))
			return "(" + t + "_status == 2)";
		if (op.equals("exit"))
			return t + "_status = 2";
		p = a.indexOf(":=");
		return a.substring(0, p).trim() + " = " + expr(a.substring(p + 2));
	}

	private static String expr(String e) {
		return e.trim().replaceAll("threadTerminated\\s*\\(\\s*(\\w+)\\s*\\)", "($1_status == 2)")
				.replaceAll("\\band\\b", "&&").replaceAll("\\bor\\b", "||").replaceAll("\\bnot\\b", "!")
				.replaceAll("(?<![=!<>:])=(?!=)", "==");
	}
}
