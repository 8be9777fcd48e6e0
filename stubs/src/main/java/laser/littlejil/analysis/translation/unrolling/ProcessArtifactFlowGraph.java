// Stand-in for the Little-JIL translation framework: the data flow between parameter instances given by the parameter bindings.
package laser.littlejil.analysis.translation.unrolling;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import laser.littlejil.analysis.translation.adapter.IParameterBinding;

public class ProcessArtifactFlowGraph {
	private Map<IParameterInstance, List<IParameterInstance>> targets_ = new HashMap<IParameterInstance, List<IParameterInstance>>();
	private Map<IParameterInstance, List<IParameterInstance>> sources_ = new HashMap<IParameterInstance, List<IParameterInstance>>();

	/** The parent's parameter q of a binding flows to the substep's parameter p. */
	public ProcessArtifactFlowGraph(ILJUnrolledProgram p) {
		for (IStepInstance s : p.getAllStepInstances()) {
			if (s.getParameterBindings() == null)
				continue;
			for (IParameterBinding b : s.getParameterBindings()) {
				IParameterInstance q = s.getParent().getParameterByName(b.getParentParameterName());
				IParameterInstance pi = s.getParameterByName(b.getSubstepParameterName());
				if (q != null && pi != null) {
					add(targets_, q, pi);
					add(sources_, pi, q);
				}
			}
		}
	}

	private static void add(Map<IParameterInstance, List<IParameterInstance>> m, IParameterInstance from, IParameterInstance to) {
		if (!m.containsKey(from))
			m.put(from, new ArrayList<IParameterInstance>());
		m.get(from).add(to);
	}

	public Collection<IParameterInstance> getParameterTargets(IParameterInstance p) {
		return targets_.containsKey(p) ? targets_.get(p) : new ArrayList<IParameterInstance>();
	}

	public Collection<IParameterInstance> getParameterSources(IParameterInstance p) {
		return sources_.containsKey(p) ? sources_.get(p) : new ArrayList<IParameterInstance>();
	}
}
