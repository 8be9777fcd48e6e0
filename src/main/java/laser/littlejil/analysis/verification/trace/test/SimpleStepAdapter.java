/*
 * Test step that keeps only a name, a kind, substeps, declared exceptions and handler bindings.
 * All other step properties are fixed: no parameters, channels, constants, prerequisite or
 * postrequisite, and both bounds set to 1. Handler bindings are never set directly;
 * getHandlerBinding creates them on demand.
 */
package laser.littlejil.analysis.verification.trace.test;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.IChannelBinding;
import laser.littlejil.analysis.translation.adapter.IChannelDecl;
import laser.littlejil.analysis.translation.adapter.IConstantBinding;
import laser.littlejil.analysis.translation.adapter.IExceptionDecl;
import laser.littlejil.analysis.translation.adapter.IHandlerBinding;
import laser.littlejil.analysis.translation.adapter.ILJStep;
import laser.littlejil.analysis.translation.adapter.IParameterBinding;
import laser.littlejil.analysis.translation.adapter.IParameterDecl;
import laser.littlejil.analysis.translation.adapter.StepKind;

public class SimpleStepAdapter implements ILJStep {

	public boolean couldThrowNoMoreAlternativesException() {
		return false;
	}

	/**
	 * Declared exceptions keep insertion order, and getAllExceptionDecls returns the live list.
	 */
	public void addException(IExceptionDecl ex) {
		exceptions_.add(ex);
	}
	public List<IExceptionDecl> getAllExceptionDecls() {
		return exceptions_;
	}

	/**
	 * Each call returns a new empty list, so anything a caller adds to it is not kept by the step.
	 */
	public List<IParameterDecl> getAllInParameterDecls() {
		return new ArrayList<IParameterDecl>();
	}

	public List<IChannelDecl> getChanneDecls() {
		return new ArrayList<IChannelDecl>();
	}

	
	public List<IChannelBinding> getChannelBindings() {
		return new ArrayList<IChannelBinding>();
	}

	
	public List<IConstantBinding> getConstantBindings() {
		return new ArrayList<IConstantBinding>();
	}

	/**
	 * Only bindings that have a handler step contribute; the rethrowing bindings made by
	 * getHandlerBinding have none and are skipped.
	 */
	public List<ILJStep> getAllHandlerSteps() {
		List<ILJStep> hsteps = new ArrayList<ILJStep>();
		for (IHandlerBinding hb: handlerBindings_) {
			if (hb.getHandlerStep()!= null)
			hsteps.add(hb.getHandlerStep());
		}
		return hsteps;
	}

	/**
	 * Returns the first stored binding that can handle the declaration. Otherwise it adds a
	 * rethrowing binding, so later calls for the same exception return that same binding. A query
	 * can therefore change the step's state.
	 */
	public IHandlerBinding getHandlerBinding(IExceptionDecl exceptionDecl) {
		for (IHandlerBinding hb: handlerBindings_) {
			if (hb.canHandle(exceptionDecl)) 
				return hb;
		}
		// No binding yet: create a rethrowing one and remember it
		IHandlerBinding hb = new SimpleHandlerBinding(exceptionDecl);
		handlerBindings_.add(hb);
		return hb;
	}

	public IParameterDecl getParameterDeclByName(String name) {
		return null;
	}

	public List<IParameterDecl> getParameters() {
		return new ArrayList<IParameterDecl>();
	}

	public ILJStep getPostrequisite() {
		return null;
	}

	public ILJStep getPrerequisite() {
		return null;
	}

	public void setStepName(String name) {
		name_ = name;
		}
	public String getStepName() {
		return name_;
	}

	public String getPredicateExpr() {
		return null;
	}

	/**
	 * Upper and lower bounds are both 1, and isUnbounded returns false.
	 */
	public int getUpperBound() {
		return 1;
	}

	public int getLowerBound() {
		return 1;
	}

	public boolean isUnbounded() {
		return false;
	}

	/**
	 * Until a kind is set, kind_ is null and every isX test below returns false.
	 */
	public void setStepKind(StepKind kind) {
		kind_ = kind;
	}
	public StepKind getStepKind() {
		return kind_;
	}

	public boolean isChoice() {
		if (kind_ == StepKind.CHOICE)
			return true;
		return false;
	}

	public boolean isLeaf() {
		if (kind_ == StepKind.LEAF)
			return true;
		return false;
	}

	public boolean isParallel() {
		if (kind_ == StepKind.PARALLEL)
			return true;
		return false;
	}

	public boolean isSequential() {
		if (kind_ == StepKind.SEQUENTIAL)
			return true;
		return false;
	}

	public boolean isTry() {
		if (kind_ ==StepKind.TRY)
			return true;
		return false;
	}

	public List<IParameterBinding> parameterBindings() {
		return new ArrayList<IParameterBinding>();
	}

	/**
	 * Substeps keep insertion order, and substeps returns the live list.
	 */
	public void addSubstep(ILJStep sub) {
		subs_.add(sub);
	}
	public List<ILJStep> substeps() {
		return subs_;
	}
	
	private String name_;
	private StepKind kind_;
	private List<ILJStep> subs_ = new ArrayList<ILJStep>();
	private List<IExceptionDecl> exceptions_ = new ArrayList<IExceptionDecl>();
	private List<IHandlerBinding> handlerBindings_ = new ArrayList<IHandlerBinding>(); 
	private static final long serialVersionUID = 1L;
}
