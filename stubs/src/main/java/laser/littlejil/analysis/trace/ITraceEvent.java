// Stand-in for the Little-JIL translation framework: trace events.
package laser.littlejil.analysis.trace;

public interface ITraceEvent {
	String getName();

	String getDescription();

	/** True when both events have the same name. */
	boolean equalsTo(ITraceEvent e);
}
