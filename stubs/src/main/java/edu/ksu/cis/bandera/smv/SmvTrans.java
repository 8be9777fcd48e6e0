// Stand-in for the Bandera BIR toolset: translates a TransSystem into an SMV module.
package edu.ksu.cis.bandera.smv;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import edu.ksu.cis.bandera.bir.Location;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.bir.Transformation;

public class SmvTrans {
	public static void translate(TransSystem sys, SmvOptions options, PrintWriter out) {
		Map<String, List<String>> cases = new LinkedHashMap<String, List<String>>();
		for (String t : sys.getThreadNames())
			cases.put(t, new ArrayList<String>());
		for (String v : sys.getVariableNames())
			cases.put(v, new ArrayList<String>());
		for (Location l : sys.getLocations())
			for (int i = 0; i < l.getOutTrans().size(); i++) {
				Transformation tr = l.getOutTrans().elementAt(i);
				String t = l.getThreadName();
				String cond = (options.getInterleaving() ? "running = " + t + " & " : "") + t + " = " + l.getLabel()
						+ " & (" + expr(sys, tr.getGuard()) + ") : ";
				cases.get(t).add(cond + tr.getToLoc().getLabel());
				for (String a : tr.getActions()) {
					int p = a.indexOf('(');
					String op = p < 0 ? "" : a.substring(0, p).trim();
					if (op.equals("start") || op.equals("join") || op.equals("exit")) {
						String u = a.substring(p + 1, a.lastIndexOf(')')).trim();
						cases.get(u).add(cond + (op.equals("start") ? sys.getLocations(u).get(0).getLabel() : "none"));
					} else if ((p = a.indexOf(":=")) > 0)
						cases.get(a.substring(0, p).trim()).add(cond + expr(sys, a.substring(p + 2)));
				}
			}
		out.println("-- process " + sys.getName() + " (safety: " + options.getSafety() + ", interleaving: "
				+ options.getInterleaving() + ")");
		out.println("MODULE main");
		out.println("VAR");
		for (String t : sys.getThreadNames()) {
			StringBuilder b = new StringBuilder("none");
			for (Location l : sys.getLocations(t))
				b.append(", ").append(l.getLabel());
			out.println("  " + t + " : {" + b + "};");
		}
		for (String v : sys.getVariableNames())
			out.println("  " + v + " : " + sys.getVariableType(v).replace("range ", "") + ";");
		if (options.getInterleaving())
			out.println("  running : {" + String.join(", ", sys.getThreadNames()) + "};");
		out.println("ASSIGN");
		for (String t : sys.getThreadNames())
			out.println("  init(" + t + ") := " + (t.equals(sys.getMainThreadName()) ? sys.getLocations(t).get(0).getLabel() : "none") + ";");
		for (String v : sys.getVariableNames())
			out.println("  init(" + v + ") := " + expr(sys, sys.getVariableInit(v)) + ";");
		for (String n : cases.keySet()) {
			out.println("  next(" + n + ") := case");
			for (String c : cases.get(n))
				out.println("    " + c + ";");
			out.println("    1 : " + n + ";");
			out.println("  esac;");
		}
		out.flush();
	}

	private static String expr(TransSystem sys, String e) {
		for (String t : sys.getThreadNames()) {
			List<Location> locs = sys.getLocations(t);
			e = e.replaceAll("threadTerminated\\s*\\(\\s*" + t + "\\s*\\)", "(" + t + " = " + locs.get(locs.size() - 1).getLabel() + ")");
		}
		return e.trim().replaceAll("\\btrue\\b", "1").replaceAll("\\bfalse\\b", "0").replaceAll("&&|\\band\\b", "&")
				.replaceAll("\\|\\||\\bor\\b", "|").replaceAll("\\bnot\\b", "!").replace("==", "=");
	}
}
