/*
 * Reads and writes the verifier choice and its options: the verifier type, its parameters in a
 * child section and whether to trace on the unoptimized process. Parameters are handled only for
 * FLAVERS, through FlaversParametersXML.
 */
package laser.littlejil.analysis.verification.configuration.xml;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.VerifierSetting;
import laser.littlejil.analysis.verification.configuration.VerifierType;
import laser.littlejil.analysis.verification.flavers.verification.FlaversParametersXML;
import laser.littlejil.analysis.verification.flavers.verification.FlaversRunParameters;

public class VerifierSettingXML implements XMLTags {

	public static VerifierSetting load(VerifierSetting setting, DialogSettings session) throws ConfigurationFileException {

		VerifierType type = VerifierType.valueOf(session.get("type"));
		setting.setVerifierType(type);
		
		DialogSettings s = session.getSection("parameters");
		// For any other verifier type a stored parameters section is ignored, and the setting's
		// parameters stay as they were.
		if (s != null && type == VerifierType.FLAVERS) {
			FlaversRunParameters p = new FlaversRunParameters();
			FlaversParametersXML.load(p, s);
			setting.setVerifierParameters(p);
		}
		
		setting.setTraceOnUnoptimizedProcess(session.getBoolean("trace_on_unoptimized_proc"));

		return setting;
	}
	
	public static void save(VerifierSetting setting, DialogSettings session) {
	
		session.put("type", setting.getVerifierType().toString());
		
		if (setting.getVerifierParameters() != null) {
			DialogSettings s = new DialogSettings("parameters");
			// Only FLAVERS parameters are written; for other types no parameters section is added
			// to the session.
			if (setting.getVerifierType() == VerifierType.FLAVERS) {
				// The cast requires FLAVERS settings to hold FlaversRunParameters, which is what
				// load stores for them.
				FlaversParametersXML.save((FlaversRunParameters)setting.getVerifierParameters(), s);
				session.addSection(s);
			}
		}
		
		session.put("trace_on_unoptimized_proc", setting.isTraceOnUnoptimizedProcess());		
	}

}
