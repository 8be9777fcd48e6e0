// Stand-in for the Little-JIL translation framework: trace turns step states into trace events.
package laser.littlejil.analysis.trace;

import java.util.Collection;

import laser.littlejil.analysis.trace.states.ProcessState;

public interface ITraceEventManager {
	TraceEventList getEvents(Collection<IStepState> stepStates);

	TraceEventList getEvents(IStepState stepState);

	TraceEventList getEvents(ProcessState state);
}
