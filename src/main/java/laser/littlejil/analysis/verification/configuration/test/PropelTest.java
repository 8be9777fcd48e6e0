/*
 * Manual check for a Propel property: names a property file and a property in it, resolves the
 * Propel project, prints the name of each primary event, then saves the property info into a
 * directory.
 */
package laser.littlejil.analysis.verification.configuration.test;

import laser.littlejil.analysis.verification.configuration.IPropertyEvent;
import laser.littlejil.analysis.verification.configuration.PropelPropertyInfo;
import laser.littlejil.analysis.verification.configuration.PropertyEvent;

public class PropelTest {

	public static void main(String args[]) throws Exception {
		PropelPropertyInfo propertyInfo = new PropelPropertyInfo();
		propertyInfo.setFileName("d:\\BT Properties.prop");
		propertyInfo.setPropertyName("MP  A.1 If the blood bank doesn't have a type & screen for the patient, obtain a blood specimen");
		
		propertyInfo.getPropelProject().resolve();
		
		for (IPropertyEvent e: propertyInfo.getAllEvents()) {
			// getAllEvents yields IPropertyEvent, so the cast is needed to reach isPrimary.
			PropertyEvent pe = (PropertyEvent) e;
			if (pe.isPrimary())
				System.out.println(pe.getName());
		}
		
		propertyInfo.saveToDir("a.per", "d:");
	}
}
