// Stand-in for the Little-JIL translation framework: trace makes trace events.
package laser.littlejil.analysis.trace;

public interface ITraceEventFactory {
	ITraceEvent getTraceEvent(String name, String description);
}
