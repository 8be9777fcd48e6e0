// Stand-in for the FLAVERS analysis framework: builds the analysis problem of a test case whose
// model is a BIR file (a plain name is read from <path>/repository); properties come from
// <path>/properties and context constraints from <path>/constraints.
package laser2.flavers.java.analysis;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.birp.BirBuilder;
import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AbstractAnalysisProblemSpec;
import laser2.flavers.analysis.AbstractArtifactBuilder;
import laser2.flavers.analysis.AbstractModelSpec;
import laser2.flavers.analysis.AbstractTfgSpec;
import laser2.flavers.analysis.AnalysisException;
import laser2.flavers.analysis.AnalysisPrerequisiteException;
import laser2.flavers.analysis.ArtifactBuildException;
import laser2.flavers.constraint.Constraint;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.flavers.java.bext.Bext;
import laser2.flavers.java.bext.BextSpec;
import laser2.flavers.java.cc.AbstractCCSpec;
import laser2.flavers.java.cc.CCBuilder;
import laser2.flavers.java.tabuilder.JavaTABuilder;
import laser2.flavers.java.tfg.JavaTfg;
import laser2.flavers.java.util.JavaFEOptions;
import laser2.flavers.property.Property;
import laser2.flavers.tabuilder.TABuilder;
import laser2.flavers.testcase.TestCaseParser;
import laser2.flavers.util.AbstractFileSpec;
import laser2.fsa.Fsa;
import laser2.graph.tfg.TfgException;
import laser2.graph.tfg.TfgInterface;

public class JavaArtifactBuilder extends AbstractArtifactBuilder {
	protected CCBuilder getCCBuilder() {
		return new CCBuilder();
	}

	protected TABuilder createTABuilder() {
		return new JavaTABuilder();
	}

	protected TestCaseParser createTestCaseParser() {
		return new TestCaseParser();
	}

	public JavaModelSpec createModelSpec(String name, String mainRoutine, LinkedHashSet sourceSpecs,
			BextSpec bextSpec, JavaFEOptions options) throws ArtifactBuildException {
		return new JavaModelSpec(name, mainRoutine, sourceSpecs, bextSpec, options);
	}

	public JavaTfgSpec createTfgSpec(JavaModelSpec modelSpec, Bext bext, JavaFEOptions options)
			throws ArtifactBuildException {
		return new JavaTfgSpec(modelSpec, bext, options);
	}

	public JavaAnalysisProblemSpec createAnalysisProblemSpec(String name, Map propertySpecs, Set constraintSpecs,
			JavaTfgSpec tfgSpec) throws ArtifactBuildException {
		return new JavaAnalysisProblemSpec(name, propertySpecs, constraintSpecs, tfgSpec);
	}

	public JavaModelSpec buildModelSpec(Map testCase) throws ArtifactBuildException {
		return createModelSpec((String) testCase.get("name"), (String) testCase.get("main_routine"),
				new LinkedHashSet(set(testCase, "source_file")), (BextSpec) testCase.get("bir"),
				new JavaFEOptions((Map<String, String>) testCase.get("options")));
	}

	public AbstractTfgSpec buildTfgSpec(AbstractModelSpec modelSpec) throws ArtifactBuildException {
		try {
			modelSpec.checkPrerequisites();
		} catch (AnalysisPrerequisiteException e) {
			throw new ArtifactBuildException("Model specification is not well-formed.", e);
		}
		JavaModelSpec m = (JavaModelSpec) modelSpec;
		return createTfgSpec(m, buildBext(m.getBextTransSystemSpec()), null);
	}

	public Bext buildBext(BextSpec spec) throws ArtifactBuildException {
		if (spec == null)
			throw new ArtifactBuildException("No BIR file is given.");
		String f = file("repository", spec.getFileName());
		TransSystem ts;
		try {
			ts = BirBuilder.parse(f);
		} catch (IOException e) {
			throw new ArtifactBuildException("The BIR file " + f + " cannot be read.", e);
		}
		if (ts == null)
			throw new ArtifactBuildException("The BIR file " + f + " has a syntax error.");
		return new Bext(ts);
	}

	/** The property specs by name. */
	public Map buildPropertySpecs(Map testCase, JavaTfgSpec tfgSpec) throws ArtifactBuildException {
		Map specs = new LinkedHashMap();
		for (Object o : set(testCase, "property"))
			specs.put(((AbstractFileSpec) o).getName(), o);
		return specs;
	}

	public AbstractAnalysisProblemSpec buildAnalysisProblemSpec(Map testCase) throws ArtifactBuildException {
		JavaModelSpec m = buildModelSpec(testCase);
		JavaTfgSpec t = (JavaTfgSpec) buildTfgSpec(m);
		return createAnalysisProblemSpec(m.getName(), buildPropertySpecs(testCase, t), set(testCase, "context_constraint"), t);
	}

	public AbstractAnalysisProblem buildAnalysisProblem(List properties, List constraints, List taskAutomata,
			TfgInterface tfg) throws ArtifactBuildException {
		try {
			return new JavaAnalysisProblem(properties, constraints, taskAutomata, tfg);
		} catch (AnalysisException e) {
			throw new ArtifactBuildException("Analysis problem cannot be built.", e);
		}
	}

	/**
	 * Builds the problem spec, the TFG of its BIR transition system, the properties, the context
	 * and concurrency constraints and one task automaton per task_constraint line.
	 */
	public AbstractAnalysisProblem buildAnalysisProblem(Map testCase) throws ArtifactBuildException {
		JavaAnalysisProblemSpec spec = (JavaAnalysisProblemSpec) buildAnalysisProblemSpec(testCase);
		Bext bext = spec.getTfgSpec().getBextTransSystem();
		if (bext == null)
			throw new ArtifactBuildException("The analysis problem " + spec.getName() + " has no BIR transition system.");
		List properties = new ArrayList(), constraints = new ArrayList(), tas = new ArrayList();
		try {
			JavaTfg tfg = new JavaTfg(bext.getTransSystem());
			for (Object o : spec.getPropertySpecs().values())
				properties.add(new Property(readFsa("properties", (AbstractFileSpec) o)));
			List specs = new ArrayList(spec.getAllConstraintSpecs());
			specs.addAll(set(testCase, "concurrency_constraint"));
			for (Object o : specs)
				if (o instanceof AbstractCCSpec)
					constraints.add(buildCC((AbstractCCSpec) o));
				else if (o instanceof AbstractFileSpec)
					constraints.add(new Constraint(readFsa("constraints", (AbstractFileSpec) o)));
			TABuilder taBuilder = createTABuilder();
			for (Object o : set(testCase, "task_constraint"))
				tas.add(taBuilder.buildTA(tfg, taskIndex(tfg, (String) o)));
			return buildAnalysisProblem(properties, constraints, tas, tfg);
		} catch (TfgException | IndexedFsaError e) {
			throw new ArtifactBuildException(e.getMessage(), e);
		}
	}

	private Constraint buildCC(AbstractCCSpec spec) throws ArtifactBuildException {
		try {
			return getCCBuilder().build(spec);
		} catch (RuntimeException e) {
			throw new ArtifactBuildException("Constraint " + spec + " cannot be built.", e);
		}
	}

	private static int taskIndex(JavaTfg tfg, String name) throws ArtifactBuildException {
		for (int i = 0; i < tfg.numberOfTasks(); i++)
			if (tfg.getTask(i).getName().equals(name))
				return i;
		throw new ArtifactBuildException("Unknown task " + name + ".");
	}

	private Fsa readFsa(String dir, AbstractFileSpec spec) throws ArtifactBuildException {
		String f = file(dir, spec.getFileName());
		try {
			Fsa fsa = (Fsa) Fsa.readPersistent(f);
			if (fsa.getName().isEmpty())
				fsa.setName(spec.getName());
			return fsa;
		} catch (IOException e) {
			throw new ArtifactBuildException("The FSA file " + f + " cannot be read.", e);
		}
	}

	/** A plain file name is under <path>/<dir>; a name with a directory is taken as it is. */
	private String file(String dir, String name) {
		return new File(name).getParent() != null ? name : getPath() + FS + dir + FS + name;
	}

	private static Set set(Map testCase, String key) {
		Set s = (Set) testCase.get(key);
		return s == null ? Collections.emptySet() : s;
	}
}
