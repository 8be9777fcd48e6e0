package laser.littlejil.analysis.verification.flavers.translation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import laser.littlejil.analysis.translation.bir.BirLocation;
import laser.littlejil.analysis.translation.bir.BirPredicate;
import laser.littlejil.analysis.translation.bir.BirThread;
import laser.littlejil.analysis.translation.bir.BirVarExp;
import laser.littlejil.analysis.translation.bir.BirVariableDecl;
import laser.littlejil.analysis.translation.bir.ExitAction;
import laser.littlejil.analysis.translation.bir.IVariableType;
import laser.littlejil.analysis.translation.bir.JoinAction;
import laser.littlejil.analysis.translation.bir.RangeType;
import laser.littlejil.analysis.translation.bir.StartAction;
import laser.littlejil.analysis.translation.bir.ThreadTerminateTestExp;
import laser.littlejil.analysis.translation.printing.BanderaPrinter;
import laser.littlejil.analysis.translation.utils.NameUtils;

/**
 * A BanderaPrinter that passes every thread and variable name through VariableRenamer, so
 * declarations, uses and thread references all print the same renamed names.
 */
public class VariableRenamerPrinter 
	extends BanderaPrinter {
	
	protected VariableRenamer renamer_ = new VariableRenamer();
	
	public VariableRenamerPrinter(
			String variableNamePrefix,
			String variableNameMappingFileName,
			PrintWriter out)
	throws IOException {
		super(out);
		
		renamer_ = new VariableRenamer();
		renamer_.initialize(variableNamePrefix, variableNameMappingFileName);
	}

	/**
	 * Builds a disjunction of "thread@label" terms, one per reachable location, joined by the "\n
	 * ||" separator, with the leading separator stripped. For example, reachable locations T1@a
	 * and T2@b give "T1@a\n    ||T2@b". Returns null when no location is reachable.
	 */
	public String getExpression(BirPredicate predicate) {
		String expr = "";
		
		Iterator<BirLocation> it = predicate.getAllLocations().iterator();
		String prefix = "\n    ||";
		while (it.hasNext()) {
			BirLocation loc = it.next();
			if (loc.unreachable()) {
				continue;
			}
			expr += (prefix + 
					getThreadName(loc.getThread().getName()) + 
					"@" + 
					loc.getLabel());
		}
		
		if (expr.equals("")) {
			return null;
		} else {
			return expr.substring(prefix.length());
		}
	}
	
	public String getThreadName(String oldThreadName) {
		return renamer_.rename(oldThreadName);
	}
	
	public void renameThread(String oldThreadName) {
		out_.print(getThreadName(oldThreadName));		
	}
	
	public void renameVariable(String oldVarName) {
		out_.print(renamer_.rename(oldVarName));
	}
	
	/**
	 * Visitor for <code>BirVarExp</code> instances.  Prints the renamed
	 * variable name of <code>exp.getVarName()</code>.
	 * 
	 * @param exp The <code>BirVarExp</code> instance to visit.
	 */
	public void visitBirVarExp(BirVarExp exp){
		renameVariable(exp.getVarName());
	}
	
	/**
	 * Do whatever we do when <code>visit</code>ing a <code>ExitAction</code>.
	 * Prints the renamed name of the target thread.
	 *
	 * @param act A <code>ExitAction</code> to <code>visit</code>.
	 */
	public void visitExitAction(ExitAction act) {
		out_.print("exit(");
		renameThread(act.getTargetThread().getName());
		out_.print(");");
	}
	
	/**
	 * Do whatever we do when <code>visit</code>ing a <code>JoinAction</code>.
	 * Prints the renamed name of the target thread.
	 *
	 * @param act A <code>JoinAction</code> to <code>visit</code>.
	 */
	public void visitJoinAction(JoinAction act) {
		out_.print("join(");
		renameThread(act.getTargetThread().getName());
		out_.print(");");
	}
	
	/**
	 * A predicate with no reachable location is only reported on standard output and produces no
	 * definition. The label goes through NameUtils.filterName before printing.
	 */
	public void visitPredicate(BirPredicate predicate) {
		String res = predicate.toString();
		if (res != null) {
			String expr = getExpression(predicate);
			if (expr == null) {
				System.out.println("Could not found expr for the predicate: " + predicate.getLabel());
			} else {
				String filteredLabel = NameUtils.filterName(predicate.getLabel());
				out_.print(filteredLabel + "=" + expr + ";\n");	
			}
		} 
	}
	
	/**
	 * Do whatever we do when <code>visit</code>ing a <code>StartAction</code>.
	 * Prints the renamed name of the target thread.
	 *
	 * @param act A <code>StartAction</code> to <code>visit</code>.
	 */
	public void visitStartAction(StartAction act) {
		out_.print("start(");
		renameThread(act.getTargetThread().getName());
		out_.print(");");
	}
	
	/**
	 * Do whatever we do when <code>visit</code>ing a <code>BirThread</code>.
	 *
	 * @param thread A <code>BirThread</code> to <code>visit</code>.
	 */
	public void visitThread(BirThread thread){
		out_.println();
		if(thread.isMainThread())
			out_.print("main ");
		out_.print("thread ");
		renameThread(thread.getName());
		out_.println();
		// The superclass prints the body. The header and end lines here use the renamed name,
		// which must match the renamed names printed by start, join, exit and threadTerminated.
		super.superVisitThread(thread);
		out_.print("end ");
		renameThread(thread.getName());
		out_.println(";");
	}
	
	/**
	* Do whatever we do when <code>visit</code>ing a <code>ThreadTerminateTestExp</code>.
	*
	* @param exp A <code>ThreadTerminateTestExp</code> to <code>visit</code>.
	*/
	public void visitThreadTerminateTestExp(ThreadTerminateTestExp exp){
		out_.print("threadTerminated(");
		renameThread(exp.getTargetThread().getName());
		out_.print(")");
	}

	/**
	 * Do whatever we do when <code>visit</code>ing a <code>BirVariableDecl</code>.
	 * This method calls 
	 *   <code>decl.getType().accept(this);</code>
	 * @param decl A <code>BirVariableDecl</code> to <code>visit</code>.
	 */
	public void visitVariableDecl(BirVariableDecl decl){
		renameVariable(decl.getName());
		out_.print(": ");
		decl.getType().accept(this);
		IVariableType type = decl.getType();
		// Range-typed variables are initialised to their lower bound; other types get no
		// initialiser.
		if(type instanceof RangeType) {
			out_.print(":= ");
			out_.print(((RangeType)type).getLowerbound());
		}
		out_.print(";");
		out_.println(decl.getComments());
	}
}
