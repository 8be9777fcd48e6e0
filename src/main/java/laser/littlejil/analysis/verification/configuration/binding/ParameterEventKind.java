package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.translation.adapter.StepStateKind;

/**
 * A parameter is used when its step starts (the value is passed in) and defined when the step
 * completes (the value is passed out).
 */
public enum ParameterEventKind {
	DEF(StepStateKind.COMPLETED), USE(StepStateKind.STARTED);

	private StepStateKind stepState_;

	private ParameterEventKind(StepStateKind stepState) {
		stepState_ = stepState;
	}

	public StepStateKind getStepState() {
		return stepState_;
	}
}
