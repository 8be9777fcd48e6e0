// Stand-in for the Little-JIL translation framework: a step of a Little-JIL program.
package laser.littlejil.analysis.translation.adapter;

import java.io.Serializable;
import java.util.List;

public interface ILJStep extends Serializable {
	boolean couldThrowNoMoreAlternativesException();

	void addException(IExceptionDecl ex);

	List<IExceptionDecl> getAllExceptionDecls();

	List<IParameterDecl> getAllInParameterDecls();

	List<IChannelDecl> getChanneDecls();

	List<IChannelBinding> getChannelBindings();

	List<IConstantBinding> getConstantBindings();

	List<ILJStep> getAllHandlerSteps();

	/** The binding that handles the exception; null when the step has none. */
	IHandlerBinding getHandlerBinding(IExceptionDecl exceptionDecl);

	IParameterDecl getParameterDeclByName(String name);

	List<IParameterDecl> getParameters();

	ILJStep getPostrequisite();

	ILJStep getPrerequisite();

	void setStepName(String name);

	String getStepName();

	String getPredicateExpr();

	int getUpperBound();

	int getLowerBound();

	boolean isUnbounded();

	void setStepKind(StepKind kind);

	StepKind getStepKind();

	boolean isChoice();

	boolean isLeaf();

	boolean isParallel();

	boolean isSequential();

	boolean isTry();

	/** Bindings of this step's parameters to its substeps' parameters. */
	List<IParameterBinding> parameterBindings();

	void addSubstep(ILJStep sub);

	List<ILJStep> substeps();
}
