// Stand-in for the FLAVERS analysis framework: chooses how a program variable is translated into the TFG.
package laser2.flavers.java.tfg.translator;

public abstract class AbstractFlaversTransVarHeuristic {
	public abstract FlaversTransVarHeuristicResult select(FlaversTransVar var);
}
