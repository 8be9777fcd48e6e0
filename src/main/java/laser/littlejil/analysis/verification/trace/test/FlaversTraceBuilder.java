/*
 * Builds the test goal trace, which expects EVENT1, EVENT2 and EVENT3 in that order.
 */
package laser.littlejil.analysis.verification.trace.test;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.ITraceEvent;
import laser.littlejil.analysis.trace.TraceEventFactory;
import laser.littlejil.analysis.verification.trace.FlaversTrace;

public class FlaversTraceBuilder implements NameConstants{
	public static FlaversTrace build (TraceEventFactory eventFactory) {
		List<ITraceEvent> events = new ArrayList<ITraceEvent>();
		// These events use the same names as the bindings in EventDefinitionsBuilder, and null is
		// passed as the factory's second argument.
		ITraceEvent e1 = eventFactory.getTraceEvent(EVENT1, null);
		events.add(e1);
		ITraceEvent e2 = eventFactory.getTraceEvent(EVENT2, null);
		events.add(e2);
		ITraceEvent e3 = eventFactory.getTraceEvent(EVENT3, null);
		events.add(e3);
		FlaversTrace trace = new FlaversTrace(events);
		return trace;
	}
}
