// Stand-in for the Little-JIL translation framework: a step instance made by ProcessUnrolling.
package laser.littlejil.analysis.translation.unrolling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.IChannelBinding;
import laser.littlejil.analysis.translation.adapter.IParameterBinding;
import laser.littlejil.analysis.translation.adapter.StepKind;

class StepInstance implements IStepInstance {
	private static final long serialVersionUID = 1L;
	private String name_;
	private StepKind kind_;
	private StepInstance parent_;
	private List<IParameterBinding> bindings_;
	StepInstance pre_;
	StepInstance post_;
	List<IStepInstance> subs_ = new ArrayList<IStepInstance>();
	Map<List<Object>, StepInstance> handlers_ = new LinkedHashMap<List<Object>, StepInstance>();
	Map<String, ControlFlowBadge> badges_ = new HashMap<String, ControlFlowBadge>();
	ExceptionConfig config_ = new ExceptionConfig();
	List<ExceptionInstance> exceptions_ = new ArrayList<ExceptionInstance>();
	List<IParameterInstance> params_ = new ArrayList<IParameterInstance>();
	List<IChannelBinding> channels_ = new ArrayList<IChannelBinding>();

	StepInstance(String name, StepKind kind, StepInstance parent, List<IParameterBinding> bindings) {
		name_ = name;
		kind_ = kind;
		parent_ = parent;
		bindings_ = bindings;
	}

	/** Adds this instance and those below it in tree order: pre, substeps, handlers, post. */
	void collect(List<IStepInstance> out) {
		out.add(this);
		if (pre_ != null)
			pre_.collect(out);
		for (IStepInstance s : subs_)
			((StepInstance) s).collect(out);
		for (StepInstance h : handlers_.values())
			h.collect(out);
		if (post_ != null)
			post_.collect(out);
	}

	public String getStepName() {
		return name_;
	}

	public StepKind getStepKind() {
		return kind_;
	}

	public boolean isLeaf() {
		return kind_ == StepKind.LEAF;
	}

	public IStepInstance getParent() {
		return parent_;
	}

	public List<IStepInstance> getSubstepInstances() {
		return subs_;
	}

	public IStepInstance getPreRequisite() {
		return pre_;
	}

	public IStepInstance getPostRequisite() {
		return post_;
	}

	public ExceptionConfig getExceptionConfig() {
		return config_;
	}

	public List<ExceptionInstance> getExceptionInstances() {
		return exceptions_;
	}

	public List<IParameterBinding> getParameterBindings() {
		return bindings_;
	}

	public IParameterInstance getParameterByName(String name) {
		for (IParameterInstance p : params_)
			if (p.getName().equals(name))
				return p;
		return null;
	}

	public List<IParameterInstance> getParameterInstances() {
		return params_;
	}

	public List<IChannelBinding> getChannelBindings() {
		return channels_;
	}

	public ControlFlowBadge getHandlerBadge(String exceptionName) {
		return badges_.get(exceptionName);
	}

	public IStepInstance getHandlerInstance(IStepInstance from, String exceptionName) {
		return handlers_.get(Arrays.asList(from, exceptionName));
	}

	public String toString() {
		return name_;
	}
}
