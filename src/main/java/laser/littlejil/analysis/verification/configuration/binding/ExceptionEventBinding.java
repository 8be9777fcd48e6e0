/*
 * Binds an event to a step terminating by throwing an exception with a given name. It checks the
 * exceptions a step instance declares, or those recorded in a terminated state.
 */
package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.trace.states.TerminatedStepState;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

/**
 * The event happens when a matched step terminates by throwing the named exception.
 */
public class ExceptionEventBinding implements IEventBinding {
	private StepPattern stepPattern_;
	private String exceptionName_;

	public ExceptionEventBinding(StepPattern stepPattern, String exceptionName) {
		stepPattern_ = stepPattern;
		exceptionName_ = exceptionName;
	}

	public StepPattern getStepPattern() {
		return stepPattern_;
	}

	public EventBindingType getType() {
		return EventBindingType.EXCEPTION_THROWING;
	}

	/**
	 * Always TERMINATED, since throwing ends the step.
	 */
	public StepStateKind getStepState() {
		return StepStateKind.TERMINATED;
	}

	public String getExceptionFullName() {
		return exceptionName_;
	}

	/**
	 * Uses the exceptions the step instance declares, before any trace exists.
	 */
	public boolean mayMatch(IStepInstance stepInstance) {
		return stepPattern_.matches(stepInstance) && hasException(stepInstance.getExceptionInstances());
	}

	/**
	 * Overrides the default: instead of comparing state kinds, it needs a TerminatedStepState, and
	 * it checks the exceptions recorded in that state rather than the declared ones.
	 */
	public boolean match(IStepState stepState) {
		return stepState instanceof TerminatedStepState && stepPattern_.matches(stepState.getStepInstance())
				&& hasException(((TerminatedStepState) stepState).getExceptions());
	}

	/**
	 * Names are compared exactly. No exceptions gives false.
	 */
	private boolean hasException(Iterable<ExceptionInstance> exceptions) {
		for (ExceptionInstance e : exceptions) {
			if (e.getName().equals(exceptionName_)) {
				return true;
			}
		}
		return false;
	}
}
