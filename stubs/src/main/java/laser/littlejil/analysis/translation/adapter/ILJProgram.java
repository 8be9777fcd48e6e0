// Stand-in for the Little-JIL translation framework: a Little-JIL program.
package laser.littlejil.analysis.translation.adapter;

import java.io.Serializable;
import java.util.Collection;

public interface ILJProgram extends Serializable {
	Collection getAllSteps();

	Collection getChannelDecls();

	void setRootStep(ILJStep root);

	ILJStep getRootStep();
}
