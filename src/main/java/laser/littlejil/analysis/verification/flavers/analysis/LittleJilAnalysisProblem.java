/*
 * Analysis problem for Little-JIL processes that adds nothing to the Java analysis problem. The
 * constructor passes properties, constraints, task automata and the TFG straight to the parent,
 * and the parent's prerequisite and build exceptions propagate as declared.
 */
package laser.littlejil.analysis.verification.flavers.analysis;

import java.util.List;

import laser2.flavers.analysis.AnalysisBuildException;
import laser2.flavers.analysis.AnalysisPrerequisiteException;
import laser2.flavers.java.analysis.JavaAnalysisProblem;
import laser2.graph.tfg.TfgInterface;

public class LittleJilAnalysisProblem extends JavaAnalysisProblem {

	public LittleJilAnalysisProblem(
			List pProperties, List pConstraints, 
			List pTaskAutomata, TfgInterface pTfg) 
	throws AnalysisPrerequisiteException, AnalysisBuildException
	{
		super(pProperties, pConstraints, pTaskAutomata, pTfg);
	}

}
