// Stand-in for the Little-JIL translation framework: trace the state of a goal.
package laser.littlejil.analysis.trace;

public interface IGoalState {
	void setAccepting(boolean accepting);

	void setViolation(boolean violation);
}
