package laser.littlejil.analysis.verification.spin;

import laser.littlejil.analysis.verification.ILittleJILVerifier;
import laser.littlejil.analysis.verification.IVerificationResults;

/**
 * Both methods are stubs. verify always returns null and exportTrace writes nothing, so callers
 * must handle a null result.
 */
public class LJSPINVerifier implements ILittleJILVerifier {

	/**
	 * Verify. Not implemented; always returns null.
	 * 
	 * @param rootDir
	 *            the verification working directory
	 * @param name
	 *            the name of the item to verify
	 * @return null
	 */
	public IVerificationResults verify(String rootDir,
			String name) throws Exception {
		return null;
	}
	
	/**
	 * Export the counter trace from verification results to simulation
	 * inputs, i.e. decision scripts. Not implemented; does nothing.
	 * 
	 * @param results
	 *            Verification results of tool which knows the way to write
	 *            decision scripts
	 * @param rootDir
	 *            The working directory
	 * @param settingFile
	 *            The verification setting file
	 * @throws Exception
	 */
	public void exportTrace(IVerificationResults results, String rootDir
									,String settingFile) throws Exception
	{
	}

}
