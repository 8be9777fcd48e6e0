/*
 * Groups event bindings by event name, keeping the order in which each name was first added.
 * Iterating yields one definition per name.
 */
package laser.littlejil.analysis.verification.configuration.binding;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The event definitions of a setting, in the order their names were first added.
 */
public class EventDefinitions implements Iterable<EventDefinition> {
	private Map<String, EventDefinition> definitions_ = new LinkedHashMap<String, EventDefinition>();

	/**
	 * A repeated name extends the existing definition in its first position. Example: adding a:b1,
	 * b:b2, a:b3 gives a=[b1,b3], b=[b2].
	 */
	public void addEventBinding(String eventName, IEventBinding binding) {
		EventDefinition definition = definitions_.get(eventName);
		if (definition == null) {
			definition = new EventDefinition(eventName);
			definitions_.put(eventName, definition);
		}
		definition.getAllBindings().add(binding);
	}

	/**
	 * A live view of the map's values; it changes with later additions.
	 */
	public Collection<EventDefinition> getAllEventDefinitions() {
		return definitions_.values();
	}

	public Iterator<EventDefinition> iterator() {
		return definitions_.values().iterator();
	}
}
