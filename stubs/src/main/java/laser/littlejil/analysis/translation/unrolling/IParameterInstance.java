// Stand-in for the Little-JIL translation framework: a parameter of a step instance.
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;

public interface IParameterInstance extends Serializable {
	String getName();

	IStepInstance getStepInstance();
}
