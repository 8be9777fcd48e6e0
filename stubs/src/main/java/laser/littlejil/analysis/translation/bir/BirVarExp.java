// Stand-in for the Bandera BIR toolset: BIR model, a use of a variable.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class BirVarExp implements IBirExp {
	private BirVariable variable_;

	public BirVarExp(BirVariable variable) {
		variable_ = variable;
	}

	public String getVarName() {
		return variable_.getName();
	}

	public void accept(BanderaPrinter p) {
		p.visitBirVarExp(this);
	}
}
