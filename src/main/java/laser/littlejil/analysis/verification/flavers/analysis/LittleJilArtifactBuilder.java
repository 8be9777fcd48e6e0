/*
 * Builds the artifacts of a Little-JIL analysis by overriding the Java artifact builder's factory
 * and build steps with Little-JIL spec types. A test case map flows into buildModelSpec and then
 * into buildTfgSpec. buildTfgSpec either runs the Little-JIL front-end translator on a JUL process
 * file and turns its BIR program into a Bext transition system, or builds the Bext directly from a
 * BextSpec. buildAnalysisProblemSpec chains these steps and adds property and constraint specs
 * taken from the same map. Output files go under getPath(), and relative input names are resolved
 * against rootDirectory.
 */
package laser.littlejil.analysis.verification.flavers.analysis;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import laser.juliette.jul.JarJulFile;
import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.LJProcessFileInfo;
import laser.littlejil.analysis.translation.printing.BanderaPrinter;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgramTextPrinter;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.flavers.ccbuilder.LittleJilCCBuilder;
import laser.littlejil.analysis.verification.flavers.tabuilder.LittleJilTABuilder;
import laser.littlejil.analysis.verification.flavers.testcase.LittleJilTestCaseParserStrategy;
import laser.littlejil.analysis.verification.flavers.translation.LJFrontEndSettingSpec;
import laser.littlejil.analysis.verification.flavers.translation.VariableRenamerPrinter;
import laser.littlejil.analysis.verification.translation.VerificationTranslator;

import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AbstractAnalysisProblemSpec;
import laser2.flavers.analysis.AbstractModelSpec;
import laser2.flavers.analysis.AbstractTfgSpec;
import laser2.flavers.analysis.AnalysisException;
import laser2.flavers.analysis.AnalysisPrerequisiteException;
import laser2.flavers.analysis.ArtifactBuildException;
import laser2.flavers.constraint.ConstraintSpecInterface;
import laser2.flavers.java.analysis.JavaAnalysisProblemSpec;
import laser2.flavers.java.analysis.JavaArtifactBuilder;
import laser2.flavers.java.analysis.JavaModelSpec;
import laser2.flavers.java.analysis.JavaTfgSpec;
import laser2.flavers.java.bext.Bext;
import laser2.flavers.java.bext.BextSpec;
import laser2.flavers.java.cc.CCBuilder;
import laser2.flavers.java.util.JavaFEOptions;
import laser2.flavers.tabuilder.TABuilder;
import laser2.flavers.testcase.TestCaseParser;
import laser2.graph.tfg.TfgInterface;

public class LittleJilArtifactBuilder extends JavaArtifactBuilder {

	/**
	 * Extension for the unrolled program's file name; visualize appends the text extension and
	 * makePersistent appends ".per", so a program named P becomes P.ulj.txt or P.ulj.per.
	 */
	public static final String LJ_UNROLLED_PROGRAM_ARTIFACT_EXTENSION = ".ulj";
	public static final String LJ_UNROLLED_PROGRAM_SPEC_EXTENSION = ".txt";

	/**
	 * Created on first use by getCCBuilder and then reused, so every call on this builder returns
	 * the same instance.
	 */
	private LittleJilCCBuilder ljCcBuilder_;

	protected CCBuilder getCCBuilder() {
		if (ljCcBuilder_ == null) {
			ljCcBuilder_ = new LittleJilCCBuilder();
		}
		return ljCcBuilder_;
	}

	protected TABuilder createTABuilder() {
		return new LittleJilTABuilder();
	}

	protected TestCaseParser createTestCaseParser() {
		TestCaseParser parser = super.createTestCaseParser();
		parser.addStrategy(new LittleJilTestCaseParserStrategy());
		return parser;
	}

	/**
	 * Always creates the model spec without a Little-JIL front-end setting spec; buildModelSpec
	 * may attach one afterwards.
	 */
	public JavaModelSpec createModelSpec(
			String pName, String pMainRoutine, LinkedHashSet pSourceSpecs,
			BextSpec bextTransSystemSpec, JavaFEOptions pJavaFEOpts)
	throws ArtifactBuildException
	{
		return new LittleJilModelSpec(
				pName, pMainRoutine, pSourceSpecs, null,
				bextTransSystemSpec, pJavaFEOpts);	
	}

	/**
	 * Leaves the JUL file, front-end setting and unrolled program null; buildTfgSpec fills them in
	 * when it takes the front-end path.
	 */
	public JavaTfgSpec createTfgSpec(
			JavaModelSpec pModelSpec, Bext pBextTransSystem, JavaFEOptions pJavaFEOpts)
	throws ArtifactBuildException
	{
		return new LittleJilTfgSpec(
				(LittleJilModelSpec) pModelSpec, null, null, null, pBextTransSystem,
				pJavaFEOpts);
	}

	public JavaAnalysisProblemSpec createAnalysisProblemSpec(
			String pName, Map pPropertySpecs, Set pConstraintSpecs, 
			JavaTfgSpec pTfgSpec)
	throws ArtifactBuildException
	{
		LittleJilAnalysisProblemSpec analysisProblemSpec = 
			new LittleJilAnalysisProblemSpec(
					pName, pPropertySpecs, pConstraintSpecs, (LittleJilTfgSpec) pTfgSpec);

		// Re-add every constraint spec that is not a variable constraint.
		Set allConstraintSpecs = analysisProblemSpec.getAllConstraintSpecs();
		Iterator constraintSpecsItr = allConstraintSpecs.iterator();
		while (constraintSpecsItr.hasNext()) {
			ConstraintSpecInterface constraintSpec = (ConstraintSpecInterface) constraintSpecsItr.next();
			if (!constraintSpec.getSpecType().equals("variable")) {
				analysisProblemSpec.addConstraintSpec(constraintSpec);
			}
		}
		return analysisProblemSpec;
	}

	public JavaModelSpec buildModelSpec(Map pTestCase) throws ArtifactBuildException {

		// Build regular model spec
		LittleJilModelSpec modelSpec =
			(LittleJilModelSpec) super.buildModelSpec(pTestCase);

		// Attach the LJ front-end setting spec only if exactly one is given.
		Set ljFrontEndSettingSpecSet = (Set) pTestCase.get("lj_frontend_setting");
		// With zero or several entries nothing is attached, and if the spec then has no front-end
		// setting spec, buildTfgSpec builds the Bext from the BextSpec instead of translating a
		// JUL file.
		if (ljFrontEndSettingSpecSet.size() == 1) {
			LJFrontEndSettingSpec ljFrontEndSettingSpec = (LJFrontEndSettingSpec)
			ljFrontEndSettingSpecSet.iterator().next();
			modelSpec.setLJFrontEndSettingSpec(ljFrontEndSettingSpec);
		}
		return modelSpec;
	}

	public AbstractTfgSpec buildTfgSpec(AbstractModelSpec pModelSpec)
	throws ArtifactBuildException
	{
		try {
			// Fails fast on an ill-formed model spec, wrapping the prerequisite failure so callers
			// only have to handle ArtifactBuildException.
			pModelSpec.checkPrerequisites();
		} catch (AnalysisPrerequisiteException ape) {
			throw new ArtifactBuildException(
					"Model specification is not well-formed.", ape);
		}

		LittleJilModelSpec ljModelSpec = (LittleJilModelSpec) pModelSpec;
		// Starts from a TFG spec with no Bext and no options; the Bext is set at the end, once one
		// of the two branches below has produced it.
		LittleJilTfgSpec ljTfgSpec =
			(LittleJilTfgSpec) createTfgSpec(ljModelSpec, null, null);

		Bext bextTransSystem = null;
		LJFrontEndSettingSpec ljFrontEndSettingSpec = ljModelSpec.getLJFrontEndSettingSpec();

		// Front-end path: load the settings file, take the JUL file name from its process info,
		// translate, and keep the JUL file, settings and unrolled program on the TFG spec for
		// later stages.
		if (ljFrontEndSettingSpec != null) {
			VerificationSetting ljFrontEndSetting = buildLJFrontEndSetting(ljFrontEndSettingSpec);
			ljFrontEndSetting.setOutputDir(getPath());
			ljTfgSpec.setLJFrontEndSetting(ljFrontEndSetting);
			LJProcessFileInfo julFileInfo = 
				(LJProcessFileInfo) ljFrontEndSetting.getProcessInfo();
			String julFileName = julFileInfo.getProcessFileName();
			JarJulFile julFile = buildJulFile(julFileName);
			ljTfgSpec.setJulFile(julFile);
			try {
				VerificationTranslator ljFrontEnd = new VerificationTranslator(ljFrontEndSetting);
				ljFrontEnd.translate();
				ILJUnrolledProgram ljUnrolledProgram = ljFrontEnd.getLittleJilProgram();
				ljTfgSpec.setLJUnrolledProgram(ljUnrolledProgram);
				// Both calls use the program's own name as the file name; visualize writes only
				// when an artifact directory is set, and makePersistent writes only when
				// persistence is on.
				visualize(ljUnrolledProgram, ljUnrolledProgram.getProgramName());
				makePersistent(ljUnrolledProgram, ljUnrolledProgram.getProgramName());
				BirProgram birProgram = ljFrontEnd.getBirProgram();
				// The model spec's prefix and mapping file name decide how the BIR is printed; a
				// null prefix selects the plain BanderaPrinter.
				bextTransSystem = convertToBextTransSystem(
						birProgram, ljModelSpec.getVariableNamePrefix(), ljModelSpec.getVariableNameMappingFileName());
			} catch(Exception e) {
				e.printStackTrace();
				throw new ArtifactBuildException(
						"The Little-JIL front-end could not translate from the JUL file to the BirProgram."
						, e);
			}
		} else {
			// BextSpec path: with no front-end setting spec, the Bext comes straight from the
			// model spec's BextSpec, and the JUL-related fields stay null.
			BextSpec bextTransSystemSpec = ljModelSpec.getBextTransSystemSpec(); 
			bextTransSystem = buildBext(bextTransSystemSpec);
		}
		ljTfgSpec.setBextTransSystem(bextTransSystem);
		// Hands the TFG spec's Java front-end options to the model spec's options object through
		// its set method.
		ljTfgSpec.getLittleJilModelSpec().getJavaFEOptions().set(
				ljTfgSpec.getJavaFEOptions());
		return ljTfgSpec;
	}

	public AbstractAnalysisProblemSpec buildAnalysisProblemSpec(Map pTestCase)
	throws ArtifactBuildException 
	{
		Map propertySpecs = null;
		Set constraintSpecs = null;
		JavaModelSpec modelSpec = null;
		JavaTfgSpec tfgSpec = null;
		JavaAnalysisProblemSpec analysisProblemSpec = null; 
		modelSpec = buildModelSpec(pTestCase);

		try {
			// A model spec that fails its prerequisites does not abort the build: the catch below
			// substitutes a TFG spec with no Bext, so property specs are still built against it.
			modelSpec.checkPrerequisites();
			tfgSpec = (JavaTfgSpec) buildTfgSpec(modelSpec);
		} catch (AnalysisPrerequisiteException ape) {
			tfgSpec = createTfgSpec(modelSpec, null, null);
		}

		propertySpecs = buildPropertySpecs(pTestCase, tfgSpec);
		// Constraint specs are taken as they are from the "context_constraint" entry;
		// createAnalysisProblemSpec then re-adds the non-variable ones.
		constraintSpecs = (Set) pTestCase.get("context_constraint");

		analysisProblemSpec = 
			createAnalysisProblemSpec(modelSpec.getName(), propertySpecs, constraintSpecs, tfgSpec);
		return analysisProblemSpec;
	}

	public AbstractAnalysisProblem buildAnalysisProblem(
			List pProperties, List pConstraints, 
			List pTaskAutomata, TfgInterface pTfg)
	throws ArtifactBuildException
	{
		AbstractAnalysisProblem analysisProblem = null;
		if (verbose) {
			System.out.println("Building the analysis problem...");
		}

		// Constructor failures that surface as AnalysisException are rewrapped, so this method
		// reports only ArtifactBuildException.
		try {
			analysisProblem = 
				new LittleJilAnalysisProblem(
						pProperties, pConstraints, pTaskAutomata, pTfg);
		} catch (AnalysisException ae) {
			throw new ArtifactBuildException(
					"Analysis problem cannot be built."
					, ae);
		}
		return analysisProblem;
	}

	public JarJulFile buildJulFile(String pJulFileName)
	throws ArtifactBuildException
	{
		JarJulFile julFile = null;
		if (verbose) {
			System.out.println("Building JUL file...");
		}
		// Relative names resolve against rootDirectory, but the error message quotes the name as
		// given, not the resolved path.
		File julFileNamePrime = convertToAbsoluteFile(new File(pJulFileName));
		try {
			julFile = new JarJulFile(julFileNamePrime);
		} catch (IOException e) {
			throw new ArtifactBuildException(
					"JUL file, \"" + pJulFileName + "\" cannot be built."
					, e);
		}
		return julFile;
	}

	public VerificationSetting buildLJFrontEndSetting(LJFrontEndSettingSpec pLJFrontEndSettingSpec)
	throws ArtifactBuildException
	{
		VerificationSetting ljFrontEndSetting = null;
		if (verbose)
			System.out.println("Building Little-JIL front-end setting...");
		File ljFrontEndSettingFile = 
			convertToAbsoluteFile(new File(pLJFrontEndSettingSpec.getFileName()));
		try {
			ljFrontEndSetting = new VerificationSetting();
			ljFrontEndSetting.loadFromFile(ljFrontEndSettingFile.getAbsolutePath()); 
			// Only JUL-file process info is accepted, because buildTfgSpec casts the process info
			// to LJProcessFileInfo to find the JUL file; any other kind ends the build here.
			if (!(ljFrontEndSetting.getProcessInfo() instanceof LJProcessFileInfo)) {
				throw new ArtifactBuildException(
						"Little-JIL front-end setting, \"" + pLJFrontEndSettingSpec.getName() + "\"," +
						" must have the process info specified as a JUL file."
				);
			}
		} catch(ConfigurationFileException e) {
			throw new ArtifactBuildException(
					"Little-JIL front-end setting, \"" + pLJFrontEndSettingSpec.getName() + "\"" +
					" cannot be built."
					, e);
		}
		return ljFrontEndSetting;
	}

	public Bext convertToBextTransSystem(
			BirProgram pBirProgram, String pVariableNamePrefix, String pVariableNameMappingFileName)
	throws ArtifactBuildException
	{
		Bext bextTransSystem = null;
		if (verbose)
			System.out.println("Converting from BirProgram to Bext transition system...");

		try {
			// The BIR text goes to getPath()/repository/<name>.bir; with path "/out", program "P"
			// and FS "/", that is "/out/repository/P.bir".
			String fileName = getPath() + FS + 
			"repository" + FS + pBirProgram.getName() + ".bir";
			// Autoflush is on, and the finally block closes the writer before the file name is
			// handed to buildBext, whether or not printing succeeded.
			PrintWriter out = new PrintWriter(new FileWriter(fileName), true);
			try {
				BanderaPrinter converter = null;
				if (pVariableNamePrefix == null) {
					converter = new BanderaPrinter(out);
				} else {
					converter = new VariableRenamerPrinter(
							pVariableNamePrefix, pVariableNameMappingFileName, out);
				}
				converter.visitProgram(pBirProgram);
			} finally {
				out.close();
			}
			bextTransSystem = buildBext(new BextSpec(fileName));
		} catch (IOException ioe) {
			throw new ArtifactBuildException(ioe);
		}
		return bextTransSystem;
	}

	public File convertToAbsoluteFile(File pFile) {
		File absoluteFile = pFile;
		// Absolute paths come back as the same File object; relative ones are prefixed, so
		// rootDirectory "/proj" and "p.jul" give "/proj/p.jul" when FS is "/".
		if (!absoluteFile.isAbsolute()) {
			absoluteFile = new File(rootDirectory + FS + absoluteFile.toString());
		}
		return absoluteFile;
	}

	public void makePersistent(ILJUnrolledProgram ljUnrolledProgram, String pFileName)
	throws ArtifactBuildException
	{
		// Does nothing unless persistence is on; the file is
		// getPath()/repositoryDirectory/<name>.ulj.per, and the cast means only the concrete
		// LJUnrolledProgram, which has save, can be persisted.
		if (persistent_) {
			try {
				String ljUnrolledProgramFileName =
					getPath() + FS + 
					repositoryDirectory + FS +
					pFileName + LJ_UNROLLED_PROGRAM_ARTIFACT_EXTENSION +
					".per";
				((LJUnrolledProgram) ljUnrolledProgram).save(ljUnrolledProgramFileName);
			} catch (IOException e) {
				throw new ArtifactBuildException(
						"Artifact, \"" + ljUnrolledProgram.getProgramName() + "\", cannot be saved in persistent form."
						, e);
			}
		}
	}

	public void visualize(ILJUnrolledProgram ljUnrolledProgram, String pFileName)
	throws ArtifactBuildException 
	{
		// Writes nothing when no artifact directory is set; otherwise the text form goes to
		// getPath()/artifactDirectory/<name>.ulj.txt, and try-with-resources closes the writer
		// even if printing fails.
		if (artifactDirectory != null) {
			try {
				String ljUnrolledProgramFileName = 
					getPath() + FS + 
					artifactDirectory + FS +
					pFileName + LJ_UNROLLED_PROGRAM_ARTIFACT_EXTENSION +
					LJ_UNROLLED_PROGRAM_SPEC_EXTENSION;
				try (PrintWriter out = new PrintWriter(ljUnrolledProgramFileName)) {
					new LJUnrolledProgramTextPrinter().print(ljUnrolledProgram, out);
				}
			} catch (FileNotFoundException fnfe) {
				throw new ArtifactBuildException(
						"Artifact, \"" + ljUnrolledProgram.getProgramName() + "\", cannot be visualized."
						, fnfe);
			}
		}
	}
}
