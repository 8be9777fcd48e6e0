// Stand-in for the Little-JIL translation framework: prints the step instance tree as indented text.
package laser.littlejil.analysis.translation.unrolling;

import java.io.PrintWriter;

public class LJUnrolledProgramTextPrinter {
	/** One line per instance, two spaces per level: [role ]name kind[ throws e,..][ params p,..]. */
	public void print(ILJUnrolledProgram p, PrintWriter out) {
		out.println(p.getProgramName());
		for (IStepInstance i : p.getAllStepInstances()) {
			StringBuilder b = new StringBuilder();
			for (IStepInstance a = i; a != null; a = a.getParent())
				b.append("  ");
			b.append(role(i)).append(i.getStepName()).append(' ').append(i.getStepKind().toString().toLowerCase());
			if (!i.getExceptionInstances().isEmpty())
				b.append(" throws ").append(join(i.getExceptionInstances()));
			if (!i.getParameterInstances().isEmpty()) {
				b.append(" params");
				for (IParameterInstance pi : i.getParameterInstances())
					b.append(' ').append(pi.getName());
			}
			out.println(b);
		}
	}

	/** How an instance hangs below its parent: "", "pre ", "post " or "handler ". */
	static String role(IStepInstance i) {
		IStepInstance p = i.getParent();
		if (p == null || p.getSubstepInstances().contains(i))
			return "";
		return p.getPreRequisite() == i ? "pre " : p.getPostRequisite() == i ? "post " : "handler ";
	}

	private static String join(Iterable<?> items) {
		StringBuilder b = new StringBuilder();
		for (Object o : items)
			b.append(b.length() > 0 ? "," : "").append(o);
		return b.toString();
	}
}
