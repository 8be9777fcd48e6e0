/*
 * Spreads each parameter event binding from the step parameter it names to every parameter linked
 * to it through the program's artifact flow graph. propagate walks all step instances. For each
 * binding that may match a step, it computes the connected set of parameter instances and appends
 * the binding to the event manager for each of them except the starting one. The flow graph is
 * built once, in the constructor.
 */
package laser.littlejil.analysis.verification.flavers.translation;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.IParameterInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;
import laser.littlejil.analysis.translation.unrolling.ProcessArtifactFlowGraph;
import laser.littlejil.analysis.verification.configuration.binding.ParameterEventBinding;

public class ParameterEventBindingPropagater {
	private VerificationEventManager eventManager_;
	private ProcessArtifactFlowGraph dataFlowGraph_;
	private ILJUnrolledProgram ljProgram_;
	
	public ParameterEventBindingPropagater(ILJUnrolledProgram ljProgram, VerificationEventManager eventManager) {
		ljProgram_ = ljProgram;
		eventManager_ = eventManager;
		dataFlowGraph_ = new ProcessArtifactFlowGraph(ljProgram_);
	}
	
	/**
	 * Computes a fixed point. Each round adds the flow targets and sources of every known
	 * instance, and the loop stops once a round adds nothing, so the result holds everything
	 * reachable in either direction, including pInst. For example, with edges a to b and c to b,
	 * starting at a gives {a, b}, then {a, b, c}, and a third round adds nothing.
	 */
	private Set<IParameterInstance> propagate(IParameterInstance pInst) {
		Set<IParameterInstance> oldSet = new LinkedHashSet<IParameterInstance>();
		Set<IParameterInstance> newSet = new LinkedHashSet<IParameterInstance>();
		
		oldSet.add(pInst);
		
		boolean change = true;
		while (change) {
			change = false;
			
			Iterator<IParameterInstance> it = oldSet.iterator();
			while (it.hasNext()) {
				IParameterInstance p = it.next();
				
				newSet.addAll(dataFlowGraph_.getParameterTargets(p));
				newSet.addAll(dataFlowGraph_.getParameterSources(p));
			}
			
			int oldSize = oldSet.size();
			oldSet.addAll(newSet);
			if (oldSize < oldSet.size()) {
				change = true;
			}
			
			newSet.clear();
		}
		
		return oldSet;
	}
	
	private void update(ParameterEventBinding pEventBinding, Set<IParameterInstance> pInsts) {
		Iterator<IParameterInstance> it = pInsts.iterator();
		while (it.hasNext()) {
			IParameterInstance pInst = it.next();
			eventManager_.append(pEventBinding, pInst.getStepInstance(), pInst.getName());
		}
	}
	
	public void propagate() {
		Iterator<IStepInstance> it1 = ljProgram_.getAllStepInstances().iterator();
		while (it1.hasNext()) {
			IStepInstance stepInst = it1.next();
			
			if (stepInst.getParameterBindings() == null) {
				continue;
			}
			
				Iterator<ParameterEventBinding> it = eventManager_.getAllParameterEventBindings()
						.iterator();
				while (it.hasNext()) {
					ParameterEventBinding pEventBinding = it.next();
					
					if (!pEventBinding.mayMatch(stepInst)) {
						continue;
					}
					
					Set<IParameterInstance> newPInstSet = new LinkedHashSet<IParameterInstance>();
					
					// The step's own parameter is removed afterwards, so the event manager gets
					// entries only for the linked instances, in the order they were discovered.
					IParameterInstance pInst = stepInst
							.getParameterByName(pEventBinding.getParameterName());
					newPInstSet.addAll(propagate(pInst));
					newPInstSet.remove(pInst);
					
					update(pEventBinding, newPInstSet);
				}
		}
	}	 
}
