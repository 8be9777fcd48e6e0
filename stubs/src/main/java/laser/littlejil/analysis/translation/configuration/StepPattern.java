// Stand-in for the Little-JIL translation framework: a step name pattern ("*" matches any step).
package laser.littlejil.analysis.translation.configuration;

import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class StepPattern {
	private String stepName_;

	public StepPattern(String stepName) {
		stepName_ = stepName;
	}

	public boolean matches(IStepInstance inst) {
		return stepName_.equals("*") || stepName_.equals(inst.getStepName());
	}

	public String toString() {
		return stepName_;
	}
}
