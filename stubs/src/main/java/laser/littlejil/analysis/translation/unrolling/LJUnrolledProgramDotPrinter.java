// Stand-in for the Little-JIL translation framework: prints the step instance tree as a DOT graph.
package laser.littlejil.analysis.translation.unrolling;

import java.io.PrintWriter;
import java.util.List;

public class LJUnrolledProgramDotPrinter {
	/** A node n<i> per instance (label: name and kind), an edge from each parent, labelled for pre, post and handler. */
	public void toDot(ILJUnrolledProgram p, PrintWriter out) {
		List<IStepInstance> all = p.getAllStepInstances();
		out.println("digraph \"" + p.getProgramName() + "\" {");
		for (int i = 0; i < all.size(); i++) {
			IStepInstance s = all.get(i);
			out.println("  n" + i + " [label=\"" + s.getStepName() + "\\n" + s.getStepKind().toString().toLowerCase() + "\"];");
		}
		for (int i = 0; i < all.size(); i++) {
			IStepInstance s = all.get(i);
			if (s.getParent() == null)
				continue;
			String role = LJUnrolledProgramTextPrinter.role(s).trim();
			out.println("  n" + all.indexOf(s.getParent()) + " -> n" + i + (role.isEmpty() ? "" : " [label=\"" + role + "\"]") + ";");
		}
		out.println("}");
	}
}
