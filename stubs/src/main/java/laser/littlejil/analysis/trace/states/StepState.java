// Stand-in for the Little-JIL translation framework: the common part of the step states.
package laser.littlejil.analysis.trace.states;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

abstract class StepState implements IStepState {
	private IStepInstance instance_;
	private StepStateKind kind_;

	StepState(IStepInstance instance, StepStateKind kind) {
		instance_ = instance;
		kind_ = kind;
	}

	public IStepInstance getStepInstance() {
		return instance_;
	}

	public StepStateKind getStepStateKind() {
		return kind_;
	}
}
