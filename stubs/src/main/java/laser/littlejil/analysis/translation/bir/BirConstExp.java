// Stand-in for the Bandera BIR toolset: BIR model, a constant, e.g. true.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class BirConstExp implements IBirExp {
	public static final BirConstExp TRUE = new BirConstExp("true");
	private String value_;

	public BirConstExp(String value) {
		value_ = value;
	}

	public String getValue() {
		return value_;
	}

	public void accept(BanderaPrinter p) {
		p.visitBirConstExp(this);
	}
}
