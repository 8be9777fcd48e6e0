/*
 * Test program container: newStep creates each step and records it in the list that getAllSteps
 * returns. The root is set separately through setRootStep.
 */
package laser.littlejil.analysis.verification.trace.test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.IChannelDecl;
import laser.littlejil.analysis.translation.adapter.ILJProgram;
import laser.littlejil.analysis.translation.adapter.ILJStep;

public class SimpleLJProgram implements ILJProgram {

	public SimpleStepAdapter newStep() {
		SimpleStepAdapter step = new SimpleStepAdapter();
		steps_.add(step);
		return step;
	}
	/**
	 * Returns the live list, so steps created later by newStep show up in it.
	 */
	public Collection getAllSteps() {
		return steps_;
	}

	/**
	 * Nothing in this class adds channels, so this collection stays empty.
	 */
	public Collection getChannelDecls() {
		return channels_;
	}

	public void setRootStep(ILJStep root) {
		root_ = root;
	}

	public ILJStep getRootStep() {
		return root_;
	}

	private List<ILJStep> steps_  = new ArrayList<ILJStep>();
	private ILJStep root_;
	private List<IChannelDecl> channels_ = new ArrayList<IChannelDecl>();
	private static final long serialVersionUID = 1L;

}
