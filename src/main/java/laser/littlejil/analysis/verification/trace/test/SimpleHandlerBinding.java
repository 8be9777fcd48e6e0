/*
 * Test handler binding that ties an exception declaration to a control flow badge and an optional
 * handler step.
 */
package laser.littlejil.analysis.verification.trace.test;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.IExceptionDecl;
import laser.littlejil.analysis.translation.adapter.IHandlerBinding;
import laser.littlejil.analysis.translation.adapter.ILJStep;

public class SimpleHandlerBinding implements IHandlerBinding {

	public SimpleHandlerBinding(ControlFlowBadge badge, ILJStep handlerStep, SimpleExceptionDecl exception) {
		badge_ = badge;
		handlerStep_ = handlerStep;
		exception_ = exception;
	}

	/**
	 * Binding used when no handler is given: it rethrows the exception and has a null handler
	 * step, which SimpleStepAdapter.getAllHandlerSteps skips.
	 */
	public SimpleHandlerBinding(IExceptionDecl exception) {
		badge_ = ControlFlowBadge.RETHROW;
		handlerStep_ = null;
		exception_ = exception;
	}

	/**
	 * Decided by the equals method of the stored declaration.
	 */
	public boolean canHandle(IExceptionDecl exceptionDecl) {
		return exception_.equals(exceptionDecl);
	}

	public ControlFlowBadge getCtrlFlowBadge() {
		return badge_;
	}

	public IExceptionDecl getExceptionDecl() {
		return exception_;
	}

	public ILJStep getHandlerStep() {
		return handlerStep_;
	}
	private ControlFlowBadge badge_;
	private ILJStep handlerStep_;
	private IExceptionDecl exception_;
	private static final long serialVersionUID = 1L;

}
