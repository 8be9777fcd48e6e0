// Stand-in for the Little-JIL translation framework: a Little-JIL program.
package laser.littlejil.analysis.translation.adapter;

import java.io.Serializable;

public interface ILJProgram extends Serializable {

	ILJStep getRootStep();
}
