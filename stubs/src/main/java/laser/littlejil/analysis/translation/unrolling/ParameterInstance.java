// Stand-in for the Little-JIL translation framework: a parameter of a step instance.
package laser.littlejil.analysis.translation.unrolling;

class ParameterInstance implements IParameterInstance {
	private static final long serialVersionUID = 1L;
	private String name_;
	private IStepInstance step_;

	ParameterInstance(String name, IStepInstance step) {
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
		return step_.getStepName() + "." + name_;
	}
}
