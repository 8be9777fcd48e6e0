/*
 * Binds an event to a plain state of any step a pattern matches.
 */
package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class StepStateEventBinding implements IEventBinding {
	private StepPattern stepPattern_;
	private StepStateKind stepState_;

	public StepStateEventBinding(StepPattern stepPattern, StepStateKind stepState) {
		stepPattern_ = stepPattern;
		stepState_ = stepState;
	}

	public StepPattern getStepPattern() {
		return stepPattern_;
	}

	public EventBindingType getType() {
		return EventBindingType.STEP_STATE;
	}

	public StepStateKind getStepState() {
		return stepState_;
	}

	/**
	 * Only the pattern is checked here; the state kind is compared by IEventBinding.match.
	 */
	public boolean mayMatch(IStepInstance stepInstance) {
		return stepPattern_.matches(stepInstance);
	}
}
