// Stand-in for the Bandera BIR toolset: BIR model, an action of a transformation.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public interface IBirAction {
	void accept(BanderaPrinter p);
}
