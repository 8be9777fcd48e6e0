/*
 * Describes one property to verify: where it is stored, its format and name, the events it uses,
 * how it is copied into a directory, and how it is cloned.
 */
package laser.littlejil.analysis.verification.configuration;

import java.util.List;

public interface IPropertyInfo extends Cloneable {


	public abstract List<IPropertyEvent> getAllEvents();

	public String getShortFileName();
	
	public void saveToDir(String fileName, String dirName) throws Exception;
	
	public PropertyFormat getPropertyFormat();

	public String getFileName();

	public void setFileName(String fileName);
	
	public boolean equals(IPropertyInfo propInfo);
	
	public String getPropertyName();
	
	public Object clone();

}
