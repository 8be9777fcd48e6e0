// Stand-in for the Little-JIL translation framework: trace makes TraceEvents.
package laser.littlejil.analysis.trace;

public class TraceEventFactory implements ITraceEventFactory {
	public ITraceEvent getTraceEvent(String name, String description) {
		return new TraceEvent(name, description);
	}
}
