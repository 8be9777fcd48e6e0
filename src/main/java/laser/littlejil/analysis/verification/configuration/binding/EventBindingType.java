/*
 * One value per binding class, returned by that class's getType.
 */
package laser.littlejil.analysis.verification.configuration.binding;

public enum EventBindingType {
	STEP_STATE, EXCEPTION_THROWING, PARAMETER_DEF_USE, CHANNEL_SEND_RECEIVE
}
