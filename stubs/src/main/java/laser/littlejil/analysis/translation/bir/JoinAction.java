// Stand-in for the Bandera BIR toolset: BIR model, join(thread).
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class JoinAction implements IBirAction {
	private BirThread thread_;

	public JoinAction(BirThread thread) {
		thread_ = thread;
	}

	public BirThread getTargetThread() {
		return thread_;
	}

	public void accept(BanderaPrinter p) {
		p.visitJoinAction(this);
	}
}
