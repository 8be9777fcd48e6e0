// Stand-in for the Little-JIL translation framework: one occurrence of a step in the unrolled program.
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.IChannelBinding;
import laser.littlejil.analysis.translation.adapter.IParameterBinding;
import laser.littlejil.analysis.translation.adapter.StepKind;

public interface IStepInstance extends Serializable {
	String getStepName();

	StepKind getStepKind();

	boolean isLeaf();

	IStepInstance getParent();

	List<IStepInstance> getSubstepInstances();

	IStepInstance getPreRequisite();

	IStepInstance getPostRequisite();

	ExceptionConfig getExceptionConfig();

	/** The exceptions the step declares. */
	List<ExceptionInstance> getExceptionInstances();

	/** Bindings between this instance and its parent; null when none. */
	List<IParameterBinding> getParameterBindings();

	IParameterInstance getParameterByName(String name);

	List<IParameterInstance> getParameterInstances();

	/** The channels the step is bound to. */
	List<IChannelBinding> getChannelBindings();

	/** How this step handles an exception of a substep, pre- or postrequisite; null when it passes it on. */
	ControlFlowBadge getHandlerBadge(String exceptionName);

	/** The handler step instance run for the exception when it comes from that substep, pre- or postrequisite; null when none. */
	IStepInstance getHandlerInstance(IStepInstance from, String exceptionName);
}
