// Stand-in for the Bandera BIR toolset: prints a TransSystem back as BIR text.
package edu.ksu.cis.bandera.bir;

import java.io.PrintWriter;
import java.util.List;

public class BirPrinter {
	public static void print(TransSystem sys, PrintWriter out) {
		out.println("process " + sys.getName());
		for (String v : sys.getVariableNames()) {
			String type = sys.getVariableType(v);
			out.println(v + ": " + type + (type.equals("boolean") ? "" : ":= " + sys.getVariableInit(v)) + ";"
					+ sys.getVariableComment(v));
		}
		for (String t : sys.getThreadNames()) {
			if (!t.equals(sys.getMainThreadName()))
				out.println();
			out.println((t.equals(sys.getMainThreadName()) ? "main thread " : "thread ") + t);
			for (Location l : sys.getLocations(t)) {
				TransVector v = l.getOutTrans();
				out.print("loc " + l.getLabel() + ":");
				for (int i = 0; i < v.size(); i++) {
					Transformation tr = v.elementAt(i);
					out.print((v.size() == 1 ? " " : "\n    ") + "when " + tr.getGuard() + " do {");
					for (String a : tr.getActions())
						out.print(" " + a + ";");
					out.print(" } goto " + tr.getToLoc().getLabel() + ";");
				}
				out.println();
			}
			out.println("end " + t + ";");
		}
		for (String p : sys.getPredicates().keySet()) {
			List<Location> locs = sys.getPredicates().get(p);
			out.print(p + "=");
			for (int i = 0; i < locs.size(); i++)
				out.print((i == 0 ? "" : "\n    ||") + locs.get(i));
			out.println(";");
		}
		out.println("end " + sys.getName());
		out.flush();
	}
}
