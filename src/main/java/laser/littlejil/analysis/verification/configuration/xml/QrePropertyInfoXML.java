/*
 * Reads and writes a QRE-format property, kept as a type key plus a file name.
 */
package laser.littlejil.analysis.verification.configuration.xml;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.PropertyFormat;
import laser.littlejil.analysis.verification.configuration.QrePropertyInfo;

public class QrePropertyInfoXML implements XMLTags {

	public static QrePropertyInfo load(QrePropertyInfo qpi, DialogSettings session) {

		PropertyFormat propertyType = PropertyFormat.valueOf(session
				.get("type"));
		// The type is checked even though PropertyInfoXML chose this reader from it, so a direct
		// caller passing a section of another format gets ConfigurationFileException.
		if (propertyType == PropertyFormat.QRE) {
			qpi.setFileName(session.get("file_name"));
		} else
			throw new ConfigurationFileException("Unmatched property type: " + session.get("type"));
		
		return qpi;
	}

	public static void save(QrePropertyInfo qpi, DialogSettings session) {
		session.put("type", qpi.getPropertyFormat().toString());
		session.put("file_name", qpi.getFileName());
	}
}
