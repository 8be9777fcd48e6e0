/*
 * Reads and writes the ZDD verifier's three boolean run options in a DialogSettings section, keyed
 * by the verifier's option names.
 */
package laser.littlejil.analysis.verification.flavers.verification;

import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.flavers.zdd.ZddVerifierWithConterExamplePath;

/**
 * Keys are the ZDD verifier's option names. A missing key keeps the default.
 */
public class FlaversParametersXML implements XMLTags {

	/**
	 * Changes and returns the given object, so its defaults survive for keys the session lacks.
	 */
	public static FlaversRunParameters load(FlaversRunParameters p, DialogSettings session) {
		if (session.get(ZddVerifierWithConterExamplePath.NODECOUNT) != null)
			p.setNodeCount(session.getBoolean(ZddVerifierWithConterExamplePath.NODECOUNT));
		if (session.get(ZddVerifierWithConterExamplePath.SORT) != null)
			p.setUseSort(session.getBoolean(ZddVerifierWithConterExamplePath.SORT));
		if (session.get(ZddVerifierWithConterExamplePath.REMOVETAU) != null)
			p.setRemoveTau(session.getBoolean(ZddVerifierWithConterExamplePath.REMOVETAU));
		return p;
	}

	/**
	 * Writes all three keys each time, so a later load restores every value.
	 */
	public static void save(FlaversRunParameters p, DialogSettings session) {
		session.put(ZddVerifierWithConterExamplePath.NODECOUNT, p.isNodeCount());
		session.put(ZddVerifierWithConterExamplePath.SORT, p.isUseSort());
		session.put(ZddVerifierWithConterExamplePath.REMOVETAU, p.isRemoveTau());
	}
}
