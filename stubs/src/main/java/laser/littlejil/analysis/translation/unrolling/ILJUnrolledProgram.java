// Stand-in for the Little-JIL translation framework: an unrolled program, one step instance per step reached from the root.
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;
import java.util.List;

public interface ILJUnrolledProgram extends Serializable {
	String getProgramName();

	/** Tree order, root first. */
	List<IStepInstance> getAllStepInstances();

	IStepInstance getRootStepInstance();
}
