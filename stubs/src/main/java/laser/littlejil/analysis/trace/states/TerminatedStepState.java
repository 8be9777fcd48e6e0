// Stand-in for the Little-JIL translation framework: step state terminated by exceptions.
package laser.littlejil.analysis.trace.states;

import java.util.List;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class TerminatedStepState extends StepState {
	private List<ExceptionInstance> exceptions_;

	public TerminatedStepState(IStepInstance instance, List<ExceptionInstance> exceptions) {
		super(instance, StepStateKind.TERMINATED);
		exceptions_ = exceptions;
	}

	public List<ExceptionInstance> getExceptions() {
		return exceptions_;
	}
}
