package laser.littlejil.analysis.verification.configuration.binding;

import laser.littlejil.analysis.translation.adapter.StepStateKind;

/**
 * A step receives from a channel when it starts and sends when it completes.
 */
public enum ChannelEventKind {
	SEND(StepStateKind.COMPLETED), RECEIVE(StepStateKind.STARTED);

	private StepStateKind stepState_;

	private ChannelEventKind(StepStateKind stepState) {
		stepState_ = stepState;
	}

	public StepStateKind getStepState() {
		return stepState_;
	}
}
