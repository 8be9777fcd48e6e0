/*
 * Binds an event to a step defining or using a named parameter. The kind picks the step state, and
 * mayMatch requires the step to have that parameter.
 */
package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

/**
 * The event happens when a matched step defines or uses the named parameter.
 */
public class ParameterEventBinding implements IEventBinding {
	private StepPattern stepPattern_;
	private String parameterName_;
	private ParameterEventKind kind_;

	public ParameterEventBinding(StepPattern stepPattern, String parameterName, ParameterEventKind kind) {
		stepPattern_ = stepPattern;
		parameterName_ = parameterName;
		kind_ = kind;
	}

	public StepPattern getStepPattern() {
		return stepPattern_;
	}

	public EventBindingType getType() {
		return EventBindingType.PARAMETER_DEF_USE;
	}

	/**
	 * DEF maps to COMPLETED and USE to STARTED.
	 */
	public StepStateKind getStepState() {
		return kind_.getStepState();
	}

	public String getParameterName() {
		return parameterName_;
	}

	public ParameterEventKind getKind() {
		return kind_;
	}

	/**
	 * Covers only the matched step itself; instances reached along the data flow are added through
	 * VerificationEventManager.append.
	 */
	public boolean mayMatch(IStepInstance stepInstance) {
		return stepPattern_.matches(stepInstance) && stepInstance.getParameterByName(parameterName_) != null;
	}
}
