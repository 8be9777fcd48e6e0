// Stand-in for the Little-JIL translation framework: unrolls a program into a tree of step instances.
package laser.littlejil.analysis.translation.unrolling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.IExceptionDecl;
import laser.littlejil.analysis.translation.adapter.IHandlerBinding;
import laser.littlejil.analysis.translation.adapter.ILJProgram;
import laser.littlejil.analysis.translation.adapter.ILJStep;
import laser.littlejil.analysis.translation.adapter.IParameterBinding;
import laser.littlejil.analysis.translation.adapter.IParameterDecl;
import laser.littlejil.analysis.translation.configuration.ITranslationSetting;

public class ProcessUnrolling {
	public ILJUnrolledProgram unroll(ILJProgram p, ITranslationSetting s) throws Exception {
		ILJStep root = p.getRootStep();
		String name = s != null && s.getProcessInfo() != null ? s.getProcessInfo().getProcessName() : root.getStepName();
		return new LJUnrolledProgram(name, unroll(root, null, null, new LinkedHashMap<String, IExceptionDecl>()));
	}

	/** Makes the instance of step below parent and adds the exceptions it can throw to thrownOut. */
	private StepInstance unroll(ILJStep step, StepInstance parent, List<IParameterBinding> bindings,
			Map<String, IExceptionDecl> thrownOut) {
		StepInstance inst = new StepInstance(step.getStepName(), step.getStepKind(), parent, bindings);
		for (IParameterDecl d : step.getParameters())
			inst.params_.add(new ParameterInstance(d.getName(), inst));
		inst.channels_.addAll(step.getChannelBindings());
		Map<String, IExceptionDecl> out = new LinkedHashMap<String, IExceptionDecl>();
		for (IExceptionDecl d : step.getAllExceptionDecls()) {
			inst.exceptions_.add(new ExceptionInstance(d.getExceptionName(), inst));
			out.put(d.getExceptionName(), d);
		}
		// exceptions that reach this step from its pre- and postrequisite and its substeps, by the step they come from
		Map<IStepInstance, Map<String, IExceptionDecl>> in = new LinkedHashMap<IStepInstance, Map<String, IExceptionDecl>>();
		if (step.getPrerequisite() != null)
			inst.pre_ = child(step.getPrerequisite(), inst, null, in);
		List<ILJStep> subs = step.substeps();
		for (int i = 0; i < subs.size(); i++) {
			ILJStep sub = subs.get(i);
			// a try step goes on with the next alternative when one fails; only the last one's exceptions reach it
			inst.subs_.add(step.isTry() && i < subs.size() - 1 ? unroll(sub, inst, bindingsTo(step, sub), new HashMap<String, IExceptionDecl>())
					: child(sub, inst, bindingsTo(step, sub), in));
		}
		if (step.getPostrequisite() != null)
			inst.post_ = child(step.getPostrequisite(), inst, null, in);
		// one handler instance per exception and step it comes from, so that each goes on where its own use does
		for (Map.Entry<IStepInstance, Map<String, IExceptionDecl>> from : in.entrySet())
			for (IExceptionDecl d : from.getValue().values()) {
				String e = d.getExceptionName();
				IHandlerBinding hb = step.getHandlerBinding(d);
				ControlFlowBadge badge = hb == null ? ControlFlowBadge.RETHROW : hb.getCtrlFlowBadge();
				if (badge == ControlFlowBadge.RETHROW)
					out.put(e, d);
				if (hb == null || hb.getHandlerStep() == null && badge == ControlFlowBadge.RETHROW)
					continue;
				inst.badges_.put(e, badge);
				if (hb.getHandlerStep() != null) {
					StepInstance hi = unroll(hb.getHandlerStep(), inst, null, out);
					inst.handlers_.put(Arrays.asList(from.getKey(), e), hi);
				}
			}
		inst.config_.getExceptionNames().addAll(out.keySet());
		thrownOut.putAll(out);
		return inst;
	}

	/** Unrolls a step below inst and records the exceptions that reach inst from it. */
	private StepInstance child(ILJStep step, StepInstance inst, List<IParameterBinding> bindings,
			Map<IStepInstance, Map<String, IExceptionDecl>> in) {
		Map<String, IExceptionDecl> thrown = new LinkedHashMap<String, IExceptionDecl>();
		StepInstance c = unroll(step, inst, bindings, thrown);
		in.put(c, thrown);
		return c;
	}

	private List<IParameterBinding> bindingsTo(ILJStep step, ILJStep sub) {
		List<IParameterBinding> res = new ArrayList<IParameterBinding>();
		for (IParameterBinding b : step.parameterBindings())
			if (b.getSubstep() == sub)
				res.add(b);
		return res.isEmpty() ? null : res;
	}
}
