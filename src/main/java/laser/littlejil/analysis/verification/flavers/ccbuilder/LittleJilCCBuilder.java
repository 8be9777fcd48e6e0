/*
 * Builds a Little-JIL thread status checker for each visited thread status CC spec and installs it
 * through setCC.
 */
package laser.littlejil.analysis.verification.flavers.ccbuilder;

import laser2.flavers.java.cc.AbstractCC;
import laser2.flavers.java.cc.CCBuilder;
import laser2.flavers.java.cc.ThreadStatusCCSpec;
import laser2.fsainterface.FsaError;

public class LittleJilCCBuilder extends CCBuilder {

	public void caseThreadStatusCCSpec(ThreadStatusCCSpec ccSpec, Object context) {
    	AbstractCC cc = null;
        try {
            cc = new LittleJilThreadStatusCC(ccSpec);
        } catch (FsaError fe) {
            // FsaError is rethrown unchecked, so setCC is never reached.
            throw new RuntimeException(fe);
        }

        setCC(cc);
	}

}
