// Stand-in for the Bandera BIR toolset: BIR model, exit(thread).
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class ExitAction implements IBirAction {
	private BirThread thread_;

	public ExitAction(BirThread thread) {
		thread_ = thread;
	}

	public BirThread getTargetThread() {
		return thread_;
	}

	public void accept(BanderaPrinter p) {
		p.visitExitAction(this);
	}
}
