/*
 * Binds an event to a channel send or receive. The kind gives the step state, and mayMatch picks
 * the step instances that the pattern matches and that have a binding to the channel.
 */
package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.translation.adapter.IChannelBinding;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

/**
 * The event happens when a matched step sends to or receives from the named channel.
 */
public class ChannelEventBinding implements IEventBinding {
	private StepPattern stepPattern_;
	private String channelName_;
	private ChannelEventKind kind_;

	public ChannelEventBinding(StepPattern stepPattern, String channelName, ChannelEventKind kind) {
		stepPattern_ = stepPattern;
		channelName_ = channelName;
		kind_ = kind;
	}

	public StepPattern getStepPattern() {
		return stepPattern_;
	}

	public EventBindingType getType() {
		return EventBindingType.CHANNEL_SEND_RECEIVE;
	}

	/**
	 * SEND maps to COMPLETED and RECEIVE to STARTED.
	 */
	public StepStateKind getStepState() {
		return kind_.getStepState();
	}

	public String getChannelName() {
		return channelName_;
	}

	public ChannelEventKind getKind() {
		return kind_;
	}

	/**
	 * The channel name must match exactly. The kind is not checked here, because the state test
	 * lives in IEventBinding.match through getStepState.
	 */
	public boolean mayMatch(IStepInstance stepInstance) {
		if (stepPattern_.matches(stepInstance)) {
			for (IChannelBinding binding : stepInstance.getChannelBindings()) {
				if (binding.getChannelName().equals(channelName_)) {
					return true;
				}
			}
		}
		return false;
	}
}
