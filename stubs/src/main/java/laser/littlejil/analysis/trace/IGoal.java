// Stand-in for the Little-JIL translation framework: trace a goal a trace is checked against.
package laser.littlejil.analysis.trace;

import java.io.PrintWriter;

public interface IGoal {
	IGoalState next(IGoalState goalState, TraceEventList events);

	int distance(IGoalState goalState);

	IGoalState getInitState();

	void print(PrintWriter out);

	String toString(IGoalState goalState);
}
