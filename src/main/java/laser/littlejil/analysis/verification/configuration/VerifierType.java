/*
 * Verifiers a setting may choose; code here runs FLAVERS for anything not SPIN.
 */
package laser.littlejil.analysis.verification.configuration;

public enum VerifierType {
	FLAVERS, SPIN
}
