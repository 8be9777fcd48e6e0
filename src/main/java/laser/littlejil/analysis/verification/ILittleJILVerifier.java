/*
 * Declares a verifier that checks a model file against a property file and writes a result trace
 * into a directory.
 */
package laser.littlejil.analysis.verification;

public interface ILittleJILVerifier {
     IVerificationResults verify(String modelFileName, String propertyFileName) throws Exception;
     void exportTrace(IVerificationResults results, String fileName, String dirName)  throws Exception;
}
