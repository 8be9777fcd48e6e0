// Stand-in for the Bandera BIR toolset: prints a BIR program as BIR text.
package laser.littlejil.analysis.translation.printing;

import java.io.PrintWriter;
import java.util.List;

import laser.littlejil.analysis.translation.bir.AssignAction;
import laser.littlejil.analysis.translation.bir.BirConstExp;
import laser.littlejil.analysis.translation.bir.BirLocation;
import laser.littlejil.analysis.translation.bir.BirPredicate;
import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.bir.BirThread;
import laser.littlejil.analysis.translation.bir.BirTransformation;
import laser.littlejil.analysis.translation.bir.BirVarExp;
import laser.littlejil.analysis.translation.bir.BirVariableDecl;
import laser.littlejil.analysis.translation.bir.BooleanType;
import laser.littlejil.analysis.translation.bir.ExitAction;
import laser.littlejil.analysis.translation.bir.IBirAction;
import laser.littlejil.analysis.translation.bir.JoinAction;
import laser.littlejil.analysis.translation.bir.RangeType;
import laser.littlejil.analysis.translation.bir.StartAction;
import laser.littlejil.analysis.translation.bir.ThreadTerminateTestExp;
import laser.littlejil.analysis.translation.utils.NameUtils;

public class BanderaPrinter {
	protected PrintWriter out_;

	public BanderaPrinter(PrintWriter out) {
		out_ = out;
	}

	public void visitProgram(BirProgram program) {
		out_.println("process " + program.getName());
		for (BirVariableDecl d : program.getAllVariableDecls())
			visitVariableDecl(d);
		for (BirThread t : program.getAllThreads())
			visitThread(t);
		for (BirPredicate p : program.getPredicates().getAllPredicates())
			visitPredicate(p);
		out_.println("end " + program.getName());
		out_.flush();
	}

	public void visitVariableDecl(BirVariableDecl decl) {
		out_.print(decl.getName());
		out_.print(": ");
		decl.getType().accept(this);
		if (decl.getType() instanceof RangeType) {
			out_.print(":= ");
			out_.print(((RangeType) decl.getType()).getLowerbound());
		}
		out_.print(";");
		out_.println(decl.getComments());
	}

	public void visitBooleanType(BooleanType type) {
		out_.print("boolean");
	}

	public void visitRangeType(RangeType type) {
		out_.print("range " + type.getLowerbound() + ".." + type.getUpperbound());
	}

	public void visitThread(BirThread thread) {
		out_.println();
		if (thread.isMainThread())
			out_.print("main ");
		out_.println("thread " + thread.getName());
		superVisitThread(thread);
		out_.println("end " + thread.getName() + ";");
	}

	/** Prints the locations of the thread. */
	public void superVisitThread(BirThread thread) {
		for (BirLocation l : thread.getLocations())
			visitLocation(l);
	}

	/** One clause follows the label on its line; several go on lines of their own. */
	public void visitLocation(BirLocation loc) {
		List<BirTransformation> trans = loc.getOutTransformations();
		out_.print("loc " + loc.getLabel() + ":");
		for (BirTransformation t : trans) {
			out_.print(trans.size() == 1 ? " " : "\n    ");
			visitTransformation(t);
		}
		out_.println();
	}

	public void visitTransformation(BirTransformation t) {
		out_.print("when ");
		t.getGuard().accept(this);
		out_.print(" do { ");
		for (IBirAction a : t.getActions()) {
			a.accept(this);
			out_.print(" ");
		}
		out_.print("} goto " + t.getToLoc().getLabel() + ";");
	}

	public void visitStartAction(StartAction act) {
		out_.print("start(" + act.getTargetThread().getName() + ");");
	}

	public void visitJoinAction(JoinAction act) {
		out_.print("join(" + act.getTargetThread().getName() + ");");
	}

	public void visitExitAction(ExitAction act) {
		out_.print("exit(" + act.getTargetThread().getName() + ");");
	}

	public void visitAssignAction(AssignAction act) {
		act.getLhs().accept(this);
		out_.print(" := ");
		act.getRhs().accept(this);
		out_.print(";");
	}

	public void visitBirVarExp(BirVarExp exp) {
		out_.print(exp.getVarName());
	}

	public void visitBirConstExp(BirConstExp exp) {
		out_.print(exp.getValue());
	}

	public void visitThreadTerminateTestExp(ThreadTerminateTestExp exp) {
		out_.print("threadTerminated(" + exp.getTargetThread().getName() + ")");
	}

	/** NAME=T@L, one "\n    ||T@L" per further reachable location; nothing when none is reachable. */
	public void visitPredicate(BirPredicate predicate) {
		String expr = getExpression(predicate);
		if (expr != null)
			out_.print(NameUtils.filterName(predicate.getLabel()) + "=" + expr + ";\n");
	}

	public String getExpression(BirPredicate predicate) {
		String expr = "";
		for (BirLocation loc : predicate.getAllLocations()) {
			if (!loc.unreachable())
				expr += "\n    ||" + loc.getThread().getName() + "@" + loc.getLabel();
		}
		return expr.isEmpty() ? null : expr.substring("\n    ||".length());
	}
}
