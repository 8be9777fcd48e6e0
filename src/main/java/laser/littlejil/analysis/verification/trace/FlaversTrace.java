/*
 * Represents an expected, ordered list of trace events as a goal and checks batches of observed
 * events against it. The goal state holds the index of the next expected event. next(goalState,
 * events) removes matching events from each batch and moves the state forward through the
 * protected next, which makes the state accepting after the last event. A batch that holds no
 * event equal to the expected one turns the state into a violation.
 */
package laser.littlejil.analysis.verification.trace;

import java.io.PrintWriter;
import java.util.List;

import laser.littlejil.analysis.trace.IGoal;
import laser.littlejil.analysis.trace.IGoalState;
import laser.littlejil.analysis.trace.ITraceEvent;
import laser.littlejil.analysis.trace.TraceEventList;

public class FlaversTrace implements IGoal {
	
	public FlaversTrace(List<ITraceEvent> eventList) {
		eventList_ = eventList;
		acceptingState_ = new FlaversTraceGoalState(-1);
		acceptingState_.setAccepting(true);
		violationState_ = new FlaversTraceGoalState(-1);
		violationState_.setViolation(true);
	}
	
	/**
	 * Changes both the given state and the events list in place, removing each matched event. For
	 * example, with expected [A,B,C] at index 0 and batch {B,A}: A is found at position 1 and
	 * removed, so the index becomes 1. Then B matches and the index becomes 2. The now empty batch
	 * ends the loop.
	 */
	public IGoalState next(IGoalState goalState, TraceEventList events) {
		
		FlaversTraceGoalState state = (FlaversTraceGoalState)goalState;
	
		while (!events.isEmpty()) {
			if (state.isAccepting())
				return state;
			
			boolean matched = false;
			
			int i = 0;
			
			while (i < events.size()) {
				
				if (eventList_.get(state.getCurrentEventIndex()).equalsTo((ITraceEvent)events.get(i))) {
					matched = true;
					events.remove(i);
					next(state);
					if (state.isAccepting())
						return state;
					break;
				}
				i ++;
			}
			
			// No event left in the batch equals the expected one, so the index is cleared to -1
			// and the state is flagged as a violation.
			if (!matched) {
				state.setCurrentEventIndex(-1);
				state.setViolation(true);
				return state;
			}
		} 
		
		return state;
	}
	
	/**
	 * Counts the events still to be matched; for example, 3 expected events at index 1 gives 2.
	 */
	public int distance(IGoalState goalState) {
		FlaversTraceGoalState state = (FlaversTraceGoalState)goalState;
		int i = state.getCurrentEventIndex();
		assert (i!=-1);
		return eventList_.size() - i;
	}
	
	public IGoalState getInitState() {
		return new FlaversTraceGoalState(0);
	}

	protected void next(IGoalState goalState) {
		FlaversTraceGoalState state = (FlaversTraceGoalState)goalState;
		if (state.isAccepting())
			return;
		int i = state.getCurrentEventIndex();
		assert (i != -1);
		// After the last expected event, the state becomes accepting and its index is reset to -1.
		if (i == eventList_.size()-1) {
			state.setCurrentEventIndex(-1);
			state.setAccepting(true);
		} else  {
			state.setCurrentEventIndex(i+1);
		}
	}

	public void print(PrintWriter out) {
		for (ITraceEvent e: eventList_) {
			out.println(e.getName());
		}
		out.flush();
	}

	
	/**
	 * Returns null once the index is -1, as it is after acceptance or violation.
	 */
	public String toString(IGoalState goalState) {
		FlaversTraceGoalState state = (FlaversTraceGoalState)goalState;
		if (state.getCurrentEventIndex() >= 0 && state.getCurrentEventIndex() < eventList_.size())
			return eventList_.get(state.getCurrentEventIndex()).toString();
		else return null;
	}
	
	private List<ITraceEvent> eventList_;
	private IGoalState acceptingState_;
	private IGoalState violationState_;
}
