// Stand-in for the Little-JIL translation framework: a step of a Little-JIL program.
package laser.littlejil.analysis.translation.adapter;

import java.io.Serializable;
import java.util.List;

public interface ILJStep extends Serializable {

	List<IExceptionDecl> getAllExceptionDecls();

	List<IChannelBinding> getChannelBindings();

	/** The binding that handles the exception; null when the step has none. */
	IHandlerBinding getHandlerBinding(IExceptionDecl exceptionDecl);

	List<IParameterDecl> getParameters();

	ILJStep getPostrequisite();

	ILJStep getPrerequisite();

	String getStepName();

	StepKind getStepKind();

	boolean isLeaf();

	boolean isTry();

	/** Bindings of this step's parameters to its substeps' parameters. */
	List<IParameterBinding> parameterBindings();

	List<ILJStep> substeps();
}
