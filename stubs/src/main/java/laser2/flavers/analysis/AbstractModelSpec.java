// Stand-in for the FLAVERS analysis framework: the specification of the model to analyze.
package laser2.flavers.analysis;

public abstract class AbstractModelSpec implements Cloneable {
	public abstract void checkPrerequisites() throws AnalysisPrerequisiteException;
}
