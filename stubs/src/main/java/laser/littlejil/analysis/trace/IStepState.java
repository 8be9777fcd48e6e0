// Stand-in for the Little-JIL translation framework: trace the state of one step instance.
package laser.littlejil.analysis.trace;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public interface IStepState {
	IStepInstance getStepInstance();

	StepStateKind getStepStateKind();
}
