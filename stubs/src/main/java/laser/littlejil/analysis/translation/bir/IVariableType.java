// Stand-in for the Bandera BIR toolset: BIR model, a variable type.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public interface IVariableType {
	void accept(BanderaPrinter p);
}
