/*
 * Reads and writes the settings of a PER-format property, which are only a type key and a file
 * name.
 */
package laser.littlejil.analysis.verification.configuration.xml;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.PerPropertyInfo;
import laser.littlejil.analysis.verification.configuration.PropertyFormat;

public class PerPropertyInfoXML implements XMLTags {

	public static PerPropertyInfo load(PerPropertyInfo ppi, 
			DialogSettings session) {

		PropertyFormat propertyType = PropertyFormat.valueOf(session
				.get("type"));
		// A section whose type key names another format is rejected with
		// ConfigurationFileException instead of being read as PER.
		if (propertyType == PropertyFormat.PER) {
			ppi.setFileName(session.get("file_name"));
		} else
			throw new ConfigurationFileException("Unmatched property type: "
					+ session.get("type"));
		
		return ppi;
	}

	public static void save(PerPropertyInfo ppi, DialogSettings session) {
		// The type is written so that PropertyInfoXML.load can choose this reader again when the
		// section is read back.
		session.put("type", ppi.getPropertyFormat().toString());
		session.put("file_name", ppi.getFileName());
	}
}
