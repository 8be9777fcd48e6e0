// Stand-in for the Little-JIL translation framework: the state of a process, its active step states.
package laser.littlejil.analysis.trace.states;

import java.util.Collection;

import laser.littlejil.analysis.trace.IStepState;

public class ProcessState {
	private Collection<IStepState> active_;

	public ProcessState(Collection<IStepState> activeStepStates) {
		active_ = activeStepStates;
	}

	public Collection<IStepState> getActiveStepStates() {
		return active_;
	}
}
