// Stand-in for the Bandera BIR toolset: BIR model, the boolean type.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class BooleanType implements IVariableType {
	public void accept(BanderaPrinter p) {
		p.visitBooleanType(this);
	}
}
