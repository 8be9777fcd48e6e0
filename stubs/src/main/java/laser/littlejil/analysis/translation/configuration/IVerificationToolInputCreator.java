// Stand-in for the Little-JIL translation framework: writes the input of a verifier.
package laser.littlejil.analysis.translation.configuration;

import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;

public interface IVerificationToolInputCreator {
	void create(ILJUnrolledProgram ljProgram, ILJUnrolledProgram unoptimizedProgram, BirProgram birProgram) throws Exception;

	String getConfigFileName();
}
