/*
 * TFG spec for Little-JIL that carries a JUL file, front-end settings and an unrolled program on
 * top of the Java TFG spec's model spec, Bext and options. buildTfgSpec in the artifact builder
 * fills these in when it translates a JUL file; on the BextSpec path they stay null.
 */
package laser.littlejil.analysis.verification.flavers.analysis;

import java.util.Set;

import laser.juliette.jul.JarJulFile;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;

import laser2.flavers.analysis.AbstractModelSpec;
import laser2.flavers.analysis.AbstractTfgSpec;
import laser2.flavers.java.analysis.JavaTfgSpec;
import laser2.flavers.java.bext.Bext;
import laser2.flavers.java.util.JavaFEOptions;

public class LittleJilTfgSpec extends JavaTfgSpec {
	
	private JarJulFile julFile_;
	private VerificationSetting ljFrontEndSetting_;
	private ILJUnrolledProgram ljUnrolledProgram_;

	public LittleJilTfgSpec(
			LittleJilModelSpec pModelSpec, 
			JarJulFile pJulFile,
			VerificationSetting pLJFrontEndSetting,
			ILJUnrolledProgram pLJUnrolledProgram,
			Bext pBextTransSystem,
			JavaFEOptions pJavaFEOptions)
	{
		super(pModelSpec, pBextTransSystem, pJavaFEOptions);
		setJulFile(pJulFile);
		setLJFrontEndSetting(pLJFrontEndSetting);
		setLJUnrolledProgram(pLJUnrolledProgram);
	}

	public LittleJilModelSpec getLittleJilModelSpec() {
		return (LittleJilModelSpec) getModelSpec();
	}

	public JarJulFile getJulFile() {
		return julFile_;
	}

	public void setJulFile(JarJulFile pJulFile) {
		julFile_ = pJulFile;
	}

	public VerificationSetting getLJFrontEndSetting() {
		return ljFrontEndSetting_;
	}

	public void setLJFrontEndSetting(VerificationSetting pLJFrontEndSetting) {
		ljFrontEndSetting_ = pLJFrontEndSetting;
	}

	public ILJUnrolledProgram getLJUnrolledProgram() {
		return ljUnrolledProgram_;
	}

	public void setLJUnrolledProgram(ILJUnrolledProgram pLJUnrolledProgram) {
		ljUnrolledProgram_ = pLJUnrolledProgram;
	}

	/**
	 * Mirrors the model spec's factory: a null or empty IR set gives no Bext, and more than one is
	 * rejected. The new spec reuses this spec's Java front-end options, while its three Little-JIL
	 * fields start null.
	 */
	protected AbstractTfgSpec createTfgSpec(AbstractModelSpec pModelSpec, Set IRs) {
		Bext bextTransSystem = null;
		AbstractTfgSpec tfgSpec = null;

		if (IRs != null) {
			if (IRs.size() > 1) {
				throw new IllegalArgumentException(
				"Only one BIR transition system must be specified."
				);
			}
			if (IRs.size() == 1) {
				bextTransSystem = (Bext) IRs.iterator().next();
			}
		}

		tfgSpec = new LittleJilTfgSpec(
				(LittleJilModelSpec) pModelSpec, null, null, null, bextTransSystem, 
				getJavaFEOptions());
		return tfgSpec;
	}

	public Object clone() {
		LittleJilTfgSpec tfgSpec =
			(LittleJilTfgSpec) super.clone(); 

		// The three Little-JIL fields are copied by reference, so the clone shares the JUL file,
		// settings and unrolled program with the original.
		tfgSpec.setJulFile(getJulFile());
		tfgSpec.setLJFrontEndSetting(getLJFrontEndSetting());
		tfgSpec.setLJUnrolledProgram(getLJUnrolledProgram());
		return tfgSpec;
	}
}
