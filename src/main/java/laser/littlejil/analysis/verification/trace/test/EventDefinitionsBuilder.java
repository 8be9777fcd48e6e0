/*
 * Builds the test event definitions. Each of three step names from NameConstants is parsed into a
 * step pattern and bound to one step state kind: leaf1 to posted, and leaf2 and leaf3 to
 * retracted. The bindings are stored under the event names that FlaversTraceBuilder expects.
 */
package laser.littlejil.analysis.verification.trace.test;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.translation.configuration.StepPatternSerialization;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.configuration.binding.StepStateEventBinding;

public class EventDefinitionsBuilder implements NameConstants{
	public static EventDefinitions build() {
		EventDefinitions eds = new EventDefinitions();
		
		// define event 1
		StepPattern sp1 = StepPatternSerialization.parse(STEP_NAME1);
		StepStateEventBinding eb1 = new StepStateEventBinding(sp1, StepStateKind.POSTED);
		eds.addEventBinding(EVENT1, eb1);
		
		// define event 2
		StepPattern sp2 = StepPatternSerialization.parse(STEP_NAME2);
		// leaf2 and leaf3 share the same state kind, so only their step patterns tell their events
		// apart.
		StepStateEventBinding eb2 = new StepStateEventBinding(sp2, StepStateKind.RETRACTED);
		eds.addEventBinding(EVENT2, eb2);
		
		// define event 3
		StepPattern sp3 = StepPatternSerialization.parse(STEP_NAME3);
		StepStateEventBinding eb3 = new StepStateEventBinding(sp3, StepStateKind.RETRACTED);
		eds.addEventBinding(EVENT3, eb3);

		return eds;
	}
}
