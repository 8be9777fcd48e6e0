// Stand-in for the Bandera BIR toolset: BIR model, true once a thread has terminated.
package laser.littlejil.analysis.translation.bir;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class ThreadTerminateTestExp implements IBirExp {
	private BirThread thread_;

	public ThreadTerminateTestExp(BirThread thread) {
		thread_ = thread;
	}

	public BirThread getTargetThread() {
		return thread_;
	}

	public void accept(BanderaPrinter p) {
		p.visitThreadTerminateTestExp(this);
	}
}
