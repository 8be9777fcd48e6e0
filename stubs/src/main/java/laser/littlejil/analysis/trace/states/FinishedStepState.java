// Stand-in for the Little-JIL translation framework: step state completed, or retracted.
package laser.littlejil.analysis.trace.states;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class FinishedStepState extends StepState {
	public FinishedStepState(IStepInstance instance, boolean retracted) {
		super(instance, retracted ? StepStateKind.RETRACTED : StepStateKind.COMPLETED);
	}

	public boolean isRetracted() {
		return getStepStateKind() == StepStateKind.RETRACTED;
	}
}
