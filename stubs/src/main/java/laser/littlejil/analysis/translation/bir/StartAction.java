// Stand-in for the Bandera BIR toolset: BIR model, start(thread).
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class StartAction implements IBirAction {
	private BirThread thread_;

	public StartAction(BirThread thread) {
		thread_ = thread;
	}

	public BirThread getTargetThread() {
		return thread_;
	}

	public void accept(BanderaPrinter p) {
		p.visitStartAction(this);
	}
}
