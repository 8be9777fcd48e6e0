// Stand-in for the Little-JIL translation framework: step state posted.
package laser.littlejil.analysis.trace.states;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class PostedStepState extends StepState {
	public PostedStepState(IStepInstance instance) {
		super(instance, StepStateKind.POSTED);
	}
}
