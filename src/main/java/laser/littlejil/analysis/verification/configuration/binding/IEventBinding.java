package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

/**
 * Binds an event to the step states of the step instances that a step pattern matches.
 */
public interface IEventBinding {
	public StepPattern getStepPattern();

	public EventBindingType getType();

	/** The step state at which the event happens. */
	public StepStateKind getStepState();

	/** Whether the event may happen at some state of the step instance. */
	public boolean mayMatch(IStepInstance stepInstance);

	public default boolean match(IStepState stepState) {
		return stepState.getStepStateKind() == getStepState() && mayMatch(stepState.getStepInstance());
	}
}
