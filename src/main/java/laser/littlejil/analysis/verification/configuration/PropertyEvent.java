/*
 * Interns property events by name in a static map. The first request for a name creates the event,
 * and every later request returns that same object, ignoring the description and primary flag
 * passed with it. A null description is stored as empty text.
 */
package laser.littlejil.analysis.verification.configuration;

import java.util.HashMap;
import java.util.Map;

public class PropertyEvent implements IPropertyEvent {
	private String name_;
	private String descrption_;
	private boolean isPrimary_;
	private static Map<String,PropertyEvent> repository_ = new HashMap<String,PropertyEvent>();
	
	private PropertyEvent(String name, String descrption, boolean isPrimary) {
		super();
		this.name_ = name;
		if (descrption == null)
			this.descrption_ = "";
		else
		this.descrption_ = descrption;
		this.isPrimary_ = isPrimary;
	}
	
	public static PropertyEvent getPropertyEvent(String name, String descrption, boolean isPrimary)
	{
		PropertyEvent pe = repository_.get(name);
		if (pe == null)
		{
			pe = new PropertyEvent(name, descrption, isPrimary);
			repository_.put(name, pe);			
		}
		return pe;
	}

	public String getDescription() {
		return descrption_;
	}

	public String getName() {
		return name_;
	}
	public String toString()
	{
		return name_;
	}
	@Override
	public boolean isPrimary() {
		return isPrimary_;
	}
	
}
