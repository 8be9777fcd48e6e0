/*
 * Model spec for a Little-JIL analysis that adds an optional front-end setting spec, a
 * variable-name prefix and a mapping file name to the Java model spec. buildTfgSpec in the
 * artifact builder reads these to choose between translating a JUL file and using a BextSpec. The
 * spec holds at most one source file spec, writes the front-end setting into test-case output, and
 * clones its front-end setting spec along with itself.
 */
package laser.littlejil.analysis.verification.flavers.analysis;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Set;

import laser.littlejil.analysis.verification.flavers.translation.LJFrontEndSettingSpec;

import laser2.flavers.analysis.AbstractModelSpec;
import laser2.flavers.analysis.ArtifactBuilderConstants;
import laser2.flavers.java.analysis.JavaModelSpec;
import laser2.flavers.java.bext.BextSpec;
import laser2.flavers.java.util.JavaFEOptions;
import laser2.flavers.util.SourceFileSpec;

public class LittleJilModelSpec extends JavaModelSpec {

	/**
	 * Null means no Little-JIL front end, and the model is then built from the BextSpec.
	 */
	private LJFrontEndSettingSpec ljFrontEndSettingSpec_;
	/**
	 * When null, the artifact builder prints BIR with the plain BanderaPrinter; otherwise it uses
	 * VariableRenamerPrinter with this prefix and the mapping file name below.
	 */
	private String variableNamePrefix_;
	private String variableNameMappingFileName_;

	public LittleJilModelSpec(
			String pName, String pMainRoutineName, LinkedHashSet pSourceSpecs,
			LJFrontEndSettingSpec pLJFrontEndSettingSpec,
			BextSpec pBextTransSystemSpec,
			JavaFEOptions pJavaFEOptions
	)
	{
		super(pName, pMainRoutineName, pSourceSpecs, pBextTransSystemSpec, pJavaFEOptions);
		setLJFrontEndSettingSpec(pLJFrontEndSettingSpec);
	}

	public LJFrontEndSettingSpec getLJFrontEndSettingSpec() {
		return ljFrontEndSettingSpec_;
	}

	public void setLJFrontEndSettingSpec(LJFrontEndSettingSpec pLJFrontEndSettingSpec) {
		ljFrontEndSettingSpec_ = pLJFrontEndSettingSpec;
	}

	public String getVariableNamePrefix() {
		return variableNamePrefix_;
	}

	public void setVariableNamePrefix(String pVariableNamePrefix)
	{
		variableNamePrefix_ = pVariableNamePrefix;
	}

	public String getVariableNameMappingFileName() {
		return variableNameMappingFileName_;
	}

	public void setVariableNameMappingFileName(String pVariableNameMappingFileName)
	{
		variableNameMappingFileName_ = pVariableNameMappingFileName;
	}

	public void addSourceSpec(SourceFileSpec pSourceSpec) {
		Set sourceSpecs = getSourceSpecs();
		if (sourceSpecs.isEmpty()) {
			// No source file spec is present so add one.
			super.addSourceSpec(pSourceSpec);
		} else {
			// Only one source file spec is kept; replace the existing one.
			SourceFileSpec sourceSpecOld = (SourceFileSpec) sourceSpecs.iterator().next();
			// Identity comparison: re-adding the very same object leaves the set untouched, while
			// an equal but distinct object still replaces the old one.
			if (sourceSpecOld != pSourceSpec) {
				removeSourceSpec(sourceSpecOld);
				super.addSourceSpec(pSourceSpec);
			}
		}
	}

	protected AbstractModelSpec createModelSpec(
			String pName, String pMainRoutine, LinkedHashSet pSourceSpecs, Set IRSpecs)
	{
		BextSpec bextTransSystemSpec = null;
		AbstractModelSpec modelSpec = null;

		// A null or empty IR set leaves the BextSpec null, and more than one is rejected. The new
		// spec never carries a front-end setting spec or Java options.
		if (IRSpecs != null) {
			if (IRSpecs.size() > 1) {
				throw new IllegalArgumentException(
				"Only one BIR transition system should be specified."
				);
			}
			if (IRSpecs.size() == 1) {
				bextTransSystemSpec = (BextSpec)IRSpecs.iterator().next();
			}
		}

		modelSpec = new LittleJilModelSpec(
				pName, pMainRoutine, pSourceSpecs, null, bextTransSystemSpec, null
		);
		return modelSpec;
	}


	public void toTestCase(Writer pOut) throws IOException {
		super.toTestCase(pOut);
		LJFrontEndSettingSpec ljFrontEndSettingSpec = getLJFrontEndSettingSpec();
		if (ljFrontEndSettingSpec != null) {
			// The front-end setting line follows the parent's output, and the writer is flushed
			// whether or not that line is written.
			pOut.write(ljFrontEndSettingSpec.toTestCase() + ArtifactBuilderConstants.LS);
		}
		pOut.flush();
	}

	public Object clone() {
		try {
			LittleJilModelSpec modelSpec = (LittleJilModelSpec) super.clone();
			LJFrontEndSettingSpec ljFrontEndSettingSpec = getLJFrontEndSettingSpec();
			// The front-end setting spec is replaced by its own clone, so the copy does not share
			// it with the original.
			if (ljFrontEndSettingSpec != null) {
				modelSpec.setLJFrontEndSettingSpec(
						(LJFrontEndSettingSpec) ljFrontEndSettingSpec.clone());
			}
			return modelSpec;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
