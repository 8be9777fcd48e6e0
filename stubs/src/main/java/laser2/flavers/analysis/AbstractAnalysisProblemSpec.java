// Stand-in for the FLAVERS analysis framework: the specification of an analysis problem.
package laser2.flavers.analysis;

public abstract class AbstractAnalysisProblemSpec implements Cloneable {
}
