package laser.littlejil.analysis.verification.trace;

import java.util.Collection;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.trace.ITraceEvent;
import laser.littlejil.analysis.trace.ITraceEventFactory;
import laser.littlejil.analysis.trace.ITraceEventManager;
import laser.littlejil.analysis.trace.TraceEventList;
import laser.littlejil.analysis.trace.states.FinishedStepState;
import laser.littlejil.analysis.trace.states.ProcessState;
import laser.littlejil.analysis.trace.states.TerminatedStepState;
import laser.littlejil.analysis.translation.bir.BirVariable;
import laser.littlejil.analysis.translation.translation.DataStructureMap;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinition;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.configuration.binding.IEventBinding;

/**
 * Turns step states into trace events: one per matching event binding, plus exception-thrown and
 * finished events for steps whose variables the data structure map defines.
 */
public class FSVTraceEventManager implements ITraceEventManager {
	
	public FSVTraceEventManager(EventDefinitions eventDefinitions, ITraceEventFactory eventFactory, DataStructureMap dataStructureMap) {
		eventDefinitions_ = eventDefinitions;
		eventFactory_ = eventFactory;
		dataStructureMap_ = dataStructureMap;
	}
	
	/**
	 * Events are concatenated in the iteration order of the collection. An empty collection gives
	 * an empty list.
	 */
	public TraceEventList getEvents(Collection<IStepState> stepStates) {
		TraceEventList events = new TraceEventList();
		for (IStepState state:stepStates) {
			events.addAll(this.getEvents(state));
		}
		return events;
	}
	
	/**
	 * Order of the result is fixed: bound events in definition order, then exception events, then
	 * the done event. A definition with several matching bindings adds one event per matching
	 * binding.
	 */
	public TraceEventList getEvents(IStepState stepState) {
		TraceEventList events = new TraceEventList();
		for (EventDefinition eventDef :eventDefinitions_) {
			for (IEventBinding eb : eventDef.getAllBindings()) {
				if (eb.match(stepState)) {
					// The event name is used both as the event's name and as its description.
					ITraceEvent event = eventFactory_.getTraceEvent(eventDef.getEventName(), eventDef.getEventName());
					events.add(event);
				}
			}
		}
		if (stepState instanceof TerminatedStepState) {
			// Step has been terminated. 
			if (stepState.getStepInstance().isLeaf()) {
				// The step is simple to be terminated due to exception being thrown
				for (ExceptionInstance e: ((TerminatedStepState)stepState).getExceptions()) {
					// To see if the exception has been defined
					BirVariable exceptionVar = dataStructureMap_.getExceptionVariable(e);
					if (exceptionVar == null) {
						// this exception is not defined.
						continue;
					}
					
					// check if this step's exception is thrown from the pre requisite step.
					IStepInstance pre = stepState.getStepInstance().getPreRequisite();
					if (pre!= null && pre.getExceptionConfig().throwsException(e)) {
						// if the this exception is thrown from the pre-requisite Step, we do not put event corresponding to this exception.
						// The translation result will automatically handle the exception correctly.
						continue;
					}
					
					// check if this step's exception is thrown from the post requisite step.
					IStepInstance post = stepState.getStepInstance().getPostRequisite();
					if (post!= null && post.getExceptionConfig().throwsException(e)) {
						// if the this exception is thrown from the post-requisite Step, we do not put event corresponding to this exception.
						// The translation result will automatically handle the exception correctly.
						continue;
					}
					
					ITraceEvent event = eventFactory_.getTraceEvent(exceptionVar.getName(), e.getName()+" thrown");
					events.add(event);
				}
			} else {
				// The step is by propagation to be terminated.
				for (ExceptionInstance e: ((TerminatedStepState)stepState).getExceptions()) {
					// If the parent has defined this step's exception.
					BirVariable exceptionVar = dataStructureMap_.getExceptionVariable(e);
					// For a non-leaf step, only exceptions whose own step instance is this very
					// instance (compared by identity) produce an event; exceptions that merely
					// propagate through are skipped.
					if (exceptionVar == null || e.getStepInstance()!=stepState.getStepInstance()) {
						// This exception is not thrown from the step, or has not been defined.
						continue;
					}
					ITraceEvent event = eventFactory_.getTraceEvent(exceptionVar.getName(), e.getName() + " thrown");
					events.add(event);
				}
			// The parent does not handle this exception, handling this exception belong to the upper level. 
			// So no need to handle this exception.
			}
		}
		
		if (stepState instanceof FinishedStepState) {
			FinishedStepState finishedState = (FinishedStepState)stepState; 
			// A retracted finish produces no done event.
			if (!finishedState.isRetracted()) {
				// the step is finished in a right order
				BirVariable doneVar = dataStructureMap_.getDoneVariable(finishedState.getStepInstance());
				// Steps without a done variable in the map produce no finished event.
				if (doneVar!=null) {
					ITraceEvent event = eventFactory_.getTraceEvent(doneVar.getName(), stepState.getStepInstance().getStepName() + " finished");
					events.add(event);
				}
			}
			
		} 
		
		return events;
	}
	
	/**
	 * Only the active step states of the process contribute events.
	 */
	public TraceEventList getEvents(ProcessState state) {
		return this.getEvents(state.getActiveStepStates());
	}
	private EventDefinitions eventDefinitions_;
	private ITraceEventFactory eventFactory_;
	private DataStructureMap dataStructureMap_;
}
