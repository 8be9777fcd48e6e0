// Stand-in for the FLAVERS analysis framework: an analysis problem over a Java-style TFG.
package laser2.flavers.java.analysis;

import java.util.List;

import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AnalysisBuildException;
import laser2.flavers.analysis.AnalysisPrerequisiteException;
import laser2.flavers.constraint.Constraint;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.property.Property;
import laser2.graph.tfg.TfgInterface;

public class JavaAnalysisProblem extends AbstractAnalysisProblem {
	/** Lists of Property, Constraint and indexed task automata (IndexedFsa). */
	public JavaAnalysisProblem(List properties, List constraints, List taskAutomata, TfgInterface tfg)
			throws AnalysisPrerequisiteException, AnalysisBuildException {
		if (tfg == null)
			throw new AnalysisPrerequisiteException("The analysis problem has no TFG.");
		try {
			properties_ = (Property[]) properties.toArray(new Property[0]);
			constraints_ = (Constraint[]) constraints.toArray(new Constraint[0]);
			taskConstraints_ = (IndexedFsa[]) taskAutomata.toArray(new IndexedFsa[0]);
		} catch (ArrayStoreException e) {
			throw new AnalysisBuildException("An element of the analysis problem has the wrong type: " + e.getMessage());
		}
		tfg_ = tfg;
	}
}
