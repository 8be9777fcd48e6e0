/*
 * Reports only whether a verification run found the property violated.
 */
package laser.littlejil.analysis.verification;

public interface IVerificationResults {
	boolean isViolated(); 
}
