// Stand-in for the Little-JIL translation framework: trace a goal state with accepting and violation flags.
package laser.littlejil.analysis.trace;

public class GoalState implements IGoalState {
	private boolean accepting_;
	private boolean violation_;

	public GoalState() {
	}

	public GoalState(GoalState src) {
		accepting_ = src.accepting_;
		violation_ = src.violation_;
	}

	public boolean isAccepting() {
		return accepting_;
	}

	public void setAccepting(boolean accepting) {
		accepting_ = accepting;
	}

	public boolean isViolation() {
		return violation_;
	}

	public void setViolation(boolean violation) {
		violation_ = violation;
	}

	public IGoalState clone() {
		return new GoalState(this);
	}
}
