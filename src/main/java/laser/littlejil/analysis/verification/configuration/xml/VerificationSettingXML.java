/*
 * Reads and writes a whole verification setting. The fields shared with translation configuration
 * go through TranslationConfigrationXML on this same section. Event definitions, the property, the
 * constraints and the verifier setting each get their own named child section, written only when
 * present and read only when found, while the clean-build flag is a plain key. Section names in
 * save and load must match exactly for a setting to survive a round trip.
 */
package laser.littlejil.analysis.verification.configuration.xml;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.xml.TranslationConfigrationXML;
import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.Constraints;
import laser.littlejil.analysis.verification.configuration.IPropertyInfo;
import laser.littlejil.analysis.verification.configuration.IVerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerifierSetting;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;

public class VerificationSettingXML implements XMLTags {

	public static IVerificationSetting load(VerificationSetting setting, DialogSettings session) throws ConfigurationFileException {

		// The translation reader gets the same section, so its keys sit beside the child sections
		// and key read below.
		TranslationConfigrationXML.load(setting, session);

		DialogSettings s = session.getSection("event_definitions");
		if (s != null) {
			EventDefinitions eds = new EventDefinitions();
			EventDefinitionsXML.load(eds, s);
			setting.setEventDefinitions(eds);
		}

		s = session.getSection("property");
		if (s != null) {
			IPropertyInfo pi = PropertyInfoXML.load(s);
			setting.setPropertyInfo(pi);
		}

		s = session.getSection("contraints");
		if (s != null) {
			Constraints constraints = new Constraints();
			// Each child section is one constraint, added in the order getSections returns; its
			// name is ignored.
			for (DialogSettings ss: s.getSections()) {
				IPropertyInfo c = PropertyInfoXML.load(ss);
				constraints.add(c);
			}
			setting.setConstraints(constraints);
		}
		
		s = session.getSection("verifier_setting");
		if (s != null) {
			VerifierSetting vs = new VerifierSetting();
			VerifierSettingXML.load(vs, s);
			setting.setVerifierSetting(vs);
		}

		// Boolean.parseBoolean gives false for null or any text other than "true" ignoring case,
		// so a section without this key loads as false.
		setting.setCleanBuild(Boolean.parseBoolean(session.get("clean_build")));

		return setting;
	}

	public static void save(VerificationSetting setting, DialogSettings session) {
	
		TranslationConfigrationXML.save(setting, session);
	
		if (setting.getEventDefinitions() != null) {
			DialogSettings s = new DialogSettings("event_definitions");
			EventDefinitionsXML.save(setting.getEventDefinitions(), s);
			session.addSection(s);
		}
		
		if (setting.getPropertyInfo() != null) {
			DialogSettings s = new DialogSettings("property");
			IPropertyInfo pi = setting.getPropertyInfo();
			PropertyInfoXML.save(pi, s);
			session.addSection(s);
		}
		
		if (setting.getConstraints() != null) {
			DialogSettings s = new DialogSettings("contraints");
			for (IPropertyInfo pi: setting.getConstraints()) {
				// Subsections are named by the constraint's hash code; load never reads that name.
				DialogSettings ss = new DialogSettings(Integer.toString(pi.hashCode()));
				PropertyInfoXML.save(pi, ss);
				s.addSection(ss);
			}
			session.addSection(s);
		}

		if (setting.getVerifierSetting() != null) {
			DialogSettings s = new DialogSettings("verifier_setting");
			VerifierSetting vs = setting.getVerifierSetting();
			VerifierSettingXML.save(vs, s);
			session.addSection(s);
		}

		// Stored through the boolean overload of put, as text that parseBoolean in load reads
		// back.
		session.put("clean_build", setting.getCleanBuild());		
	}
	
}
