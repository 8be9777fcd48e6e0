/*
 * Dispatches property settings to the reader or writer for their format. load reads the type key,
 * creates the matching QrePropertyInfo, PerPropertyInfo or PropelPropertyInfo and lets that
 * format's reader fill it; save picks the writer from getPropertyFormat. The format readers check
 * the same type key again, so for a section reaching them through here that check passes.
 */
package laser.littlejil.analysis.verification.configuration.xml;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.IPropertyInfo;
import laser.littlejil.analysis.verification.configuration.PerPropertyInfo;
import laser.littlejil.analysis.verification.configuration.PropelPropertyInfo;
import laser.littlejil.analysis.verification.configuration.PropertyFormat;
import laser.littlejil.analysis.verification.configuration.QrePropertyInfo;

public class PropertyInfoXML implements XMLTags {

	public static IPropertyInfo load(DialogSettings session) {

		IPropertyInfo pi = null;
		
		PropertyFormat propertyType = PropertyFormat.valueOf(
				session.get("type"));
		// Text naming no PropertyFormat constant already fails in valueOf; the final else only
		// catches a constant that has no branch of its own.
		if (propertyType == PropertyFormat.QRE) {
			pi = new QrePropertyInfo();
			QrePropertyInfoXML.load((QrePropertyInfo)pi, session);
		}
		else if (propertyType == PropertyFormat.PER) {
			pi = new PerPropertyInfo();
			PerPropertyInfoXML.load((PerPropertyInfo)pi, session);
		}
		else if (propertyType == PropertyFormat.PROPEL) {
			pi = new PropelPropertyInfo();
			PropelPropertyInfoXML.load((PropelPropertyInfo)pi, session);
		}
		else { 
			throw new ConfigurationFileException("Unknown property type: " + session.get("type"));
		}
		
		return pi;
	}

	public static void save(IPropertyInfo pi, DialogSettings session) {

		// Each cast assumes the object's class matches the format it reports, such as QRE for
		// QrePropertyInfo.
		if (pi.getPropertyFormat() == PropertyFormat.QRE)
			QrePropertyInfoXML.save((QrePropertyInfo)pi, session);
		else if (pi.getPropertyFormat() == PropertyFormat.PER)
			PerPropertyInfoXML.save((PerPropertyInfo)pi, session);
		else if (pi.getPropertyFormat() == PropertyFormat.PROPEL) 
			PropelPropertyInfoXML.save((PropelPropertyInfo)pi, session);
		else
			throw new ConfigurationFileException("Unknown property type: " + pi.getPropertyFormat());
	}

}
