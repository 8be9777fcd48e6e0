// Stand-in for the Bandera BIR toolset: BIR model, an integer range type; its variables start at the lower bound.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class RangeType implements IVariableType {
	private int lower_;
	private int upper_;

	public RangeType(int lower, int upper) {
		lower_ = lower;
		upper_ = upper;
	}

	public int getLowerbound() {
		return lower_;
	}

	public int getUpperbound() {
		return upper_;
	}

	public void accept(BanderaPrinter p) {
		p.visitRangeType(this);
	}
}
