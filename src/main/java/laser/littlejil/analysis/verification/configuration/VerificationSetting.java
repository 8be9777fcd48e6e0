/*
 * Holds everything one verification run needs on top of the translation setting: event
 * definitions, the property, constraints, the verifier setting and the clean-build flag.
 * loadFromFile fills these from a saved XML session, and the getters hand out the stored objects
 * themselves, so changes made through them change this setting.
 */
package laser.littlejil.analysis.verification.configuration;

import java.io.IOException;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.TranslationSetting;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.configuration.xml.VerificationSettingXML;

/**
 * A verification setting: the process and output directory, the event definitions, the property,
 * the constraints, the verifier setting and whether to clean old output first.
 */
public class VerificationSetting extends TranslationSetting implements IVerificationSetting {
	private EventDefinitions eventDefinitions_;
	private IPropertyInfo propertyInfo_;
	private Constraints constraints_;
	private VerifierSetting verifierSetting_;
	/**
	 * False unless a load or setCleanBuild sets it.
	 */
	private boolean cleanBuild_;

	/**
	 * Reads a setting file (a DialogSettings XML file) into this setting.
	 */
	public void loadFromFile(String fileName) {
		// The section name given here is the root the saved file is read under.
		DialogSettings session = new DialogSettings("verification_setting");
		try {
			session.load(fileName);
		} catch (IOException e) {
			// Only the I/O message is kept in the configuration error; the original exception is
			// not attached.
			throw new ConfigurationFileException("Cannot read the setting file " + fileName + ": " + e.getMessage());
		}
		// Copies the loaded session's values into this setting's fields.
		VerificationSettingXML.load(this, session);
	}

	public EventDefinitions getEventDefinitions() {
		return eventDefinitions_;
	}

	public void setEventDefinitions(EventDefinitions eventDefinitions) {
		eventDefinitions_ = eventDefinitions;
	}

	public IPropertyInfo getPropertyInfo() {
		return propertyInfo_;
	}

	public void setPropertyInfo(IPropertyInfo propertyInfo) {
		propertyInfo_ = propertyInfo;
	}

	public Constraints getConstraints() {
		return constraints_;
	}

	public void setConstraints(Constraints constraints) {
		constraints_ = constraints;
	}

	public VerifierSetting getVerifierSetting() {
		return verifierSetting_;
	}

	public void setVerifierSetting(VerifierSetting verifierSetting) {
		verifierSetting_ = verifierSetting;
	}

	public boolean getCleanBuild() {
		return cleanBuild_;
	}

	public void setCleanBuild(boolean cleanBuild) {
		cleanBuild_ = cleanBuild;
	}
}
