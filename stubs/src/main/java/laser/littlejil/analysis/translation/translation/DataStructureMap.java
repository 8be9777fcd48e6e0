// Stand-in for the Little-JIL translation framework: what the BIR translation made for each step instance.
package laser.littlejil.analysis.translation.translation;

import java.util.HashMap;
import java.util.Map;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.bir.BirLocation;
import laser.littlejil.analysis.translation.bir.BirVariable;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class DataStructureMap {
	private Map<IStepInstance, BirVariable> done_ = new HashMap<IStepInstance, BirVariable>();
	private Map<ExceptionInstance, BirVariable> exceptions_ = new HashMap<ExceptionInstance, BirVariable>();
	private Map<IStepInstance, Map<StepStateKind, BirLocation>> locations_ = new HashMap<IStepInstance, Map<StepStateKind, BirLocation>>();

	public BirVariable getDoneVariable(IStepInstance i) {
		return done_.get(i);
	}

	public void putDoneVariable(IStepInstance i, BirVariable v) {
		done_.put(i, v);
	}

	public BirVariable getExceptionVariable(ExceptionInstance e) {
		return exceptions_.get(e);
	}

	public void putExceptionVariable(ExceptionInstance e, BirVariable v) {
		exceptions_.put(e, v);
	}

	public BirLocation getLocation(IStepInstance i, StepStateKind state) {
		Map<StepStateKind, BirLocation> m = locations_.get(i);
		return m == null ? null : m.get(state);
	}

	public void putLocation(IStepInstance i, StepStateKind state, BirLocation l) {
		if (!locations_.containsKey(i))
			locations_.put(i, new HashMap<StepStateKind, BirLocation>());
		locations_.get(i).put(state, l);
	}
}
