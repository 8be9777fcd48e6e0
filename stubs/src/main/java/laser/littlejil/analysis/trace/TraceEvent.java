// Stand-in for the Little-JIL translation framework: trace an event with a name and a description.
package laser.littlejil.analysis.trace;

public class TraceEvent implements ITraceEvent {
	private String name_;
	private String description_;

	public TraceEvent(String name, String description) {
		name_ = name;
		description_ = description;
	}

	public String getName() {
		return name_;
	}

	public String getDescription() {
		return description_;
	}

	public boolean equalsTo(ITraceEvent e) {
		return name_.equals(e.getName());
	}

	public String toString() {
		return name_;
	}
}
