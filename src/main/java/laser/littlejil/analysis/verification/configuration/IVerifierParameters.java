/*
 * Marks verifier parameter objects that can be copied through a public clone.
 */
package laser.littlejil.analysis.verification.configuration;

public interface IVerifierParameters extends Cloneable{
 Object clone();
}
