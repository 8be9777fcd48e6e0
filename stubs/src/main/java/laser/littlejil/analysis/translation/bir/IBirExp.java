// Stand-in for the Bandera BIR toolset: BIR model, an expression.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public interface IBirExp {
	void accept(BanderaPrinter p);
}
