/*
 * Goal state for FlaversTrace that adds, on top of the inherited GoalState flags, the index of the
 * next expected event; FlaversTrace uses -1 for accepting and violating states.
 */
package laser.littlejil.analysis.verification.trace;

import laser.littlejil.analysis.trace.GoalState;
import laser.littlejil.analysis.trace.IGoalState;

public class FlaversTraceGoalState extends GoalState {
	
	public FlaversTraceGoalState(int currentEventIdx) {
		currentEventIdx_ = currentEventIdx;
	}
	
	/**
	 * Copies the inherited state through super(src) and then the index, so advancing the copy's
	 * index leaves the source unchanged.
	 */
	public FlaversTraceGoalState(FlaversTraceGoalState src) {
		super(src);
		currentEventIdx_ = src.getCurrentEventIndex();
	} 
	
	public int getCurrentEventIndex() {
		return currentEventIdx_;
	}
	
	public void setCurrentEventIndex(int currentEventIdx) {
		currentEventIdx_ = currentEventIdx;
	}

	public FlaversTraceGoalState copy() {
		return new FlaversTraceGoalState(this);
	}
	
	@Override
	public IGoalState clone() {
		return copy();
	}

	private int currentEventIdx_;
}
