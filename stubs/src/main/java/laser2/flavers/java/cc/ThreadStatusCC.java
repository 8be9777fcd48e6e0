// Stand-in for the FLAVERS analysis framework: the thread-status constraint of one thread (start,
// end and join in a legal order).
package laser2.flavers.java.cc;

import laser2.fsa.FsaState;
import laser2.fsainterface.FsaError;

public class ThreadStatusCC extends AbstractCC {
	public ThreadStatusCC(ThreadStatusCCSpec spec) throws FsaError {
		build(spec);
		fsa_.setName("threadStatusCC_" + spec.getThreadName());
	}

	/** notStarted -start-> live -end-> ended -join-> ended; a join before the start is allowed. */
	protected void build(AbstractCCSpec spec) throws FsaError {
		ThreadStatusCCAlphabet a = new ThreadStatusCCAlphabet((ThreadStatusCCSpec) spec);
		setAlphabet(a.getAlphabet());
		FsaState notStarted = buildState("notStarted"), live = buildState("live"), ended = buildState("ended");
		setStartState(notStarted);
		notStarted.setIsAccept(true);
		ended.setIsAccept(true);
		buildTransition(notStarted, a.getStartLabel(), live);
		buildTransition(notStarted, a.getJoinLabel(), notStarted);
		buildTransition(live, a.getEndLabel(), ended);
		buildTransition(ended, a.getJoinLabel(), ended);
	}
}
