// Stand-in for the Little-JIL translation framework: a binding of a parent's parameter to a substep's parameter.
package laser.littlejil.analysis.translation.adapter;

public interface IParameterBinding {
	ILJStep getSubstep();

	/** The substep's parameter that receives the value. */
	String getSubstepParameterName();

	/** The parent's parameter that is passed. */
	String getParentParameterName();
}
