/*
 * Builds the four kinds of event binding from one shared, eagerly created instance. Each call
 * returns a new object, so two calls with equal arguments give two distinct bindings.
 */
package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.StepPattern;

public class EventBindingFactory {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final EventBindingFactory instance_ = new EventBindingFactory();

	public static EventBindingFactory getInstance() {
		return instance_;
	}

	public IEventBinding newStepStateEventBinding(StepPattern stepPattern, StepStateKind stepState) {
		return new StepStateEventBinding(stepPattern, stepState);
	}

	public IEventBinding newExceptionEventBinding(StepPattern stepPattern, String exceptionName) {
		return new ExceptionEventBinding(stepPattern, exceptionName);
	}

	/**
	 * VerificationEventManager keys appended instances by the binding object this returns, so the
	 * same object must be passed to both.
	 */
	public IEventBinding newParameterEventBinding(StepPattern stepPattern, String parameterName, ParameterEventKind kind) {
		return new ParameterEventBinding(stepPattern, parameterName, kind);
	}

	public IEventBinding newChannelEventBinding(StepPattern stepPattern, String channelName, ChannelEventKind kind) {
		return new ChannelEventBinding(stepPattern, channelName, kind);
	}
}
