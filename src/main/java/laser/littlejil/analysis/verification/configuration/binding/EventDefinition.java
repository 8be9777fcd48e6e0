/*
 * Pairs an event name with the bindings that make it happen; the list grows through
 * getAllBindings.
 */
package laser.littlejil.analysis.verification.configuration.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * An event and the bindings at which it happens.
 */
public class EventDefinition {
	private String eventName_;
	private List<IEventBinding> bindings_ = new ArrayList<IEventBinding>();

	public EventDefinition(String eventName) {
		eventName_ = eventName;
	}

	public String getEventName() {
		return eventName_;
	}

	/**
	 * Returns the live list, which EventDefinitions.addEventBinding appends to.
	 */
	public List<IEventBinding> getAllBindings() {
		return bindings_;
	}
}
