// Stand-in for the Little-JIL translation framework: step state started.
package laser.littlejil.analysis.trace.states;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class StartedStepState extends StepState {
	public StartedStepState(IStepInstance instance) {
		super(instance, StepStateKind.STARTED);
	}
}
