/*
 * Turns event definitions into BIR predicates. Propagation first calls append for step instances a
 * parameter event reaches. addPredicates then adds each event's bindings' matched and appended
 * instances as locations. append must finish before addPredicates, or the appended instances are
 * left out.
 */
package laser.littlejil.analysis.verification.flavers.translation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import laser.littlejil.analysis.translation.bir.BirLocation;
import laser.littlejil.analysis.translation.bir.BirPredicate;
import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.translation.DataStructureMap;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinition;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.configuration.binding.IEventBinding;
import laser.littlejil.analysis.verification.configuration.binding.ParameterEventBinding;

/**
 * The events of a verification: the setting's event definitions, plus the step instances that
 * parameter events reach along the data flow (appended by ParameterEventBindingPropagater).
 */
public class VerificationEventManager {
	private EventDefinitions eventDefinitions_;
	/**
	 * ParameterEventBinding defines no equals, so each key is a binding object itself; insertion
	 * order is kept.
	 */
	private Map<ParameterEventBinding, List<IStepInstance>> appended_ = new LinkedHashMap<ParameterEventBinding, List<IStepInstance>>();

	public VerificationEventManager(EventDefinitions eventDefinitions) {
		// A null set of definitions is replaced by an empty one, so later loops simply do nothing.
		eventDefinitions_ = eventDefinitions != null ? eventDefinitions : new EventDefinitions();
	}

	/**
	 * Ordered by event, then by each event's binding order.
	 */
	public List<ParameterEventBinding> getAllParameterEventBindings() {
		List<ParameterEventBinding> bindings = new ArrayList<ParameterEventBinding>();
		for (EventDefinition eventDef : eventDefinitions_) {
			for (IEventBinding eb : eventDef.getAllBindings()) {
				if (eb instanceof ParameterEventBinding) {
					bindings.add((ParameterEventBinding) eb);
				}
			}
		}
		return bindings;
	}

	/**
	 * The event of the binding also happens at the step instance that holds the connected
	 * parameter.
	 */
	public void append(ParameterEventBinding binding, IStepInstance stepInstance, String parameterName) {
		List<IStepInstance> instances = appended_.get(binding);
		if (instances == null) {
			instances = new ArrayList<IStepInstance>();
			appended_.put(binding, instances);
		}
		// contains keeps an instance from being listed twice for one binding.
		if (!instances.contains(stepInstance)) {
			instances.add(stepInstance);
		}
	}

	/**
	 * Adds one predicate per event to the BIR program: the locations of the step states at which
	 * its bindings happen.
	 */
	public void addPredicates(ILJUnrolledProgram ljProgram, DataStructureMap map, BirProgram birProgram) {
		// Each binding is checked against every step instance, so the cost is bindings times
		// instances.
		for (EventDefinition eventDef : eventDefinitions_) {
			// Made for every event, so an event that matches nothing still adds an empty
			// predicate.
			BirPredicate predicate = new BirPredicate(eventDef.getEventName());
			for (IEventBinding eb : eventDef.getAllBindings()) {
				List<IStepInstance> instances = new ArrayList<IStepInstance>();
				for (IStepInstance stepInst : ljProgram.getAllStepInstances()) {
					if (eb.mayMatch(stepInst)) {
						instances.add(stepInst);
					}
				}
				// Only parameter bindings can have entries here; for others this is false.
				if (appended_.containsKey(eb)) {
					instances.addAll(appended_.get(eb));
				}
				for (IStepInstance stepInst : instances) {
					// The location is for the binding's own step state; an instance with no
					// location for that state adds nothing.
					BirLocation location = map.getLocation(stepInst, eb.getStepState());
					// The contains check avoids a duplicate location when two bindings of one
					// event reach the same instance and state.
					if (location != null && !predicate.getAllLocations().contains(location)) {
						predicate.addLocation(location);
					}
				}
			}
			birProgram.getPredicates().addPredicate(predicate);
		}
	}
}
