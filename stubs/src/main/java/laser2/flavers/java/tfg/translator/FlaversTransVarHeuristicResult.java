// Stand-in for the FLAVERS analysis framework: the translation strategy chosen for a variable, with its flag.
package laser2.flavers.java.tfg.translator;

public class FlaversTransVarHeuristicResult {
	private Class strategyClass_;
	private boolean flag_;

	public FlaversTransVarHeuristicResult(Class strategyClass, boolean flag) {
		strategyClass_ = strategyClass;
		flag_ = flag;
	}

	public Class getStrategyClass() {
		return strategyClass_;
	}

	public boolean getFlag() {
		return flag_;
	}
}
