// Stand-in for the Little-JIL translation framework: the binding of an exception to its handler.
package laser.littlejil.analysis.translation.adapter;

import java.io.Serializable;

public interface IHandlerBinding extends Serializable {
	boolean canHandle(IExceptionDecl exceptionDecl);

	ControlFlowBadge getCtrlFlowBadge();

	/** null when the binding has no handler step. */
	ILJStep getHandlerStep();
}
