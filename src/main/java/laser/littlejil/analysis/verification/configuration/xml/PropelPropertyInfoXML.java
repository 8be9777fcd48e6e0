/*
 * Reads and writes a Propel-format property: its type key, the file that holds the properties and
 * the name of the property within that file.
 */
package laser.littlejil.analysis.verification.configuration.xml;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.PropelPropertyInfo;
import laser.littlejil.analysis.verification.configuration.PropertyFormat;

public class PropelPropertyInfoXML implements XMLTags {

	public static PropelPropertyInfo load(PropelPropertyInfo ppi, DialogSettings session) {

		PropertyFormat propertyType = PropertyFormat.valueOf(
				session.get("type"));
		// Only a section tagged PROPEL is read; any other format throws
		// ConfigurationFileException, leaving ppi unchanged.
		if (propertyType == PropertyFormat.PROPEL) {
			ppi.setPropertyName(session.get("property_name"));
			ppi.setFileName(session.get("file_name"));
		} else
			throw new ConfigurationFileException("Unmatched property type: " + session.get("type"));

		return ppi;
	}

	public static void save(PropelPropertyInfo ppi, DialogSettings session) {
		// The type key is what PropertyInfoXML.load dispatches on, so it is written alongside the
		// two names.
		session.put("type", ppi.getPropertyFormat().toString());
		session.put("file_name", ppi.getFileName());
		session.put("property_name", ppi.getPropertyName());
	}

}
