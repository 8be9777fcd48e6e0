/*
 * Describes a property named inside a Propel project file. setFileName creates a new
 * PropelProject, which reads and indexes the file only on first use. Events then come from that
 * project, and saving exports the named property as a PER automaton. getFileName, saveToDir and
 * clone need setFileName to have been called first.
 */
package laser.littlejil.analysis.verification.configuration;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.LJAnalysisLogger;
import laser.littlejil.analysis.translation.utils.NameUtils;

public class PropelPropertyInfo extends AbstractPropertyInfo {
	private String propertyName_;

	private transient PropelProject propelProject_;
	
	public List<IPropertyEvent> getAllEvents(){
		if (propelProject_ == null)
			return new ArrayList<IPropertyEvent>();		
		// A missing property is only logged, and getPropertyEvents then returns an empty list for
		// it.
		if (!propelProject_.existProperty(propertyName_))
		{
			LJAnalysisLogger.getInstance().log(2, "Cannot read the property file. Property with name \"" + propertyName_ +"\" does not exist.", null); 
		}
		return propelProject_.getPropertyEvents(propertyName_);		
	}
	
	@Override
	public String getFileName() {
		return propelProject_.getName();
	}

	@Override
	public void setFileName(String propelFileName) {
		// Replaces the project, so properties loaded from the earlier file are dropped and the new
		// file is read on next access.
		propelProject_ = new PropelProject(propelFileName);		
	}

	@Override
	public String getPropertyName() {
		return propertyName_;
	}

	public void setPropertyName(String propertyName) {
		propertyName_ = propertyName;
	}
	
	@Override
	public String getShortFileName(){
		// Unlike a PER description, the file name comes from the filtered property name, so the
		// export gets a .per name such as one built from the name "Safety".
		return NameUtils.filterName(propertyName_) + ".per";
	}
	
	public PropelProject getPropelProject() {
		return propelProject_;
	}

	@Override
	public void saveToDir(String fileName, String dirName) throws Exception {
		propelProject_.exportPropertyToPer(propertyName_, fileName, dirName);		
	}

	@Override
	public PropertyFormat getPropertyFormat() {
		return PropertyFormat.PROPEL;
	}

	@Override
	public Object clone() {
		PropelPropertyInfo propertyInfo = new PropelPropertyInfo();
		// The copy gets its own PropelProject for the same file, so it parses the file again
		// rather than sharing the loaded project.
		propertyInfo.setFileName(getFileName());
		propertyInfo.setPropertyName(getPropertyName());
		return propertyInfo;
	}

}
