package laser.littlejil.analysis.verification.translation;

import java.io.File;

import laser.juliette.jul.JarJulFile;
import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.configuration.IVerificationToolInputCreator;
import laser.littlejil.analysis.translation.translation.BirTranslator;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.ProcessUnrolling;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerifierType;
import laser.littlejil.analysis.verification.flavers.translation.FlaversInputCreator;
import laser.littlejil.analysis.verification.flavers.translation.ParameterEventBindingPropagater;
import laser.littlejil.analysis.verification.flavers.translation.VerificationEventManager;
import laser.littlejil.analysis.verification.spin.SPINInputCreator;

/**
 * The front end of a verification: loads the process of the setting, unrolls it, translates it to
 * BIR with one predicate per event, and writes the input of the setting's verifier.
 */
public class VerificationTranslator {
	private VerificationSetting setting_;
	private ILJUnrolledProgram ljProgram_;
	private BirProgram birProgram_;

	public VerificationTranslator(VerificationSetting setting) {
		setting_ = setting;
	}

	public void translate() throws Exception {
		JarJulFile julFile = new JarJulFile(new File(setting_.getProcessInfo().getProcessFileName()));
		ljProgram_ = new ProcessUnrolling().unroll(julFile.getProgram(), setting_);

		VerificationEventManager eventManager = new VerificationEventManager(setting_.getEventDefinitions());
		new ParameterEventBindingPropagater(ljProgram_, eventManager).propagate();

		BirTranslator birTranslator = new BirTranslator(ljProgram_);
		birProgram_ = birTranslator.translate();
		eventManager.addPredicates(ljProgram_, birTranslator.getDataStructureMap(), birProgram_);

		IVerificationToolInputCreator inputCreator;
		if (setting_.getVerifierSetting().getVerifierType() == VerifierType.SPIN) {
			inputCreator = new SPINInputCreator(setting_);
		} else {
			inputCreator = new FlaversInputCreator(setting_);
		}
		// The process is unrolled once and not optimized, so that one program is both the optimized and the unoptimized one.
		inputCreator.create(ljProgram_, ljProgram_, birProgram_);
	}

	public ILJUnrolledProgram getLittleJilProgram() {
		return ljProgram_;
	}

	public BirProgram getBirProgram() {
		return birProgram_;
	}
}
