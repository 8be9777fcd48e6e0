// Stand-in for the Bandera BIR toolset: BIR model, variable := expression.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class AssignAction implements IBirAction {
	private BirVarExp lhs_;
	private IBirExp rhs_;

	public AssignAction(BirVarExp lhs, IBirExp rhs) {
		lhs_ = lhs;
		rhs_ = rhs;
	}

	public BirVarExp getLhs() {
		return lhs_;
	}

	public IBirExp getRhs() {
		return rhs_;
	}

	public void accept(BanderaPrinter p) {
		p.visitAssignAction(this);
	}
}
