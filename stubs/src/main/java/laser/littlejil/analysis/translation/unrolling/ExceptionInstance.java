// Stand-in for the Little-JIL translation framework: an exception declared by a step instance.
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;

public class ExceptionInstance implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name_;
	private IStepInstance step_;

	public ExceptionInstance(String name, IStepInstance step) {
		name_ = name;
		step_ = step;
	}

	public String getName() {
		return name_;
	}

	public IStepInstance getStepInstance() {
		return step_;
	}

	public String toString() {
		return name_;
	}
}
