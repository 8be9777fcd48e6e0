/*
 * Groups the chosen verifier, its options and a trace flag. Verify and VerificationTranslator
 * branch on the verifier type.
 */
package laser.littlejil.analysis.verification.configuration;

/**
 * The verifier to run, its parameters, and whether traces are read on the unoptimized process.
 */
public class VerifierSetting {
	private VerifierType verifierType_;
	/**
	 * May stay null. For FLAVERS, Verify casts it to FlaversRunParameters and skips setting
	 * options when it is null.
	 */
	private IVerifierParameters verifierParameters_;
	/**
	 * False until set.
	 */
	private boolean traceOnUnoptimizedProcess_;

	public VerifierType getVerifierType() {
		return verifierType_;
	}

	public void setVerifierType(VerifierType verifierType) {
		verifierType_ = verifierType;
	}

	public IVerifierParameters getVerifierParameters() {
		return verifierParameters_;
	}

	public void setVerifierParameters(IVerifierParameters verifierParameters) {
		verifierParameters_ = verifierParameters;
	}

	public boolean isTraceOnUnoptimizedProcess() {
		return traceOnUnoptimizedProcess_;
	}

	public void setTraceOnUnoptimizedProcess(boolean traceOnUnoptimizedProcess) {
		traceOnUnoptimizedProcess_ = traceOnUnoptimizedProcess;
	}
}
