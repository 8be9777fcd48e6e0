/*
 * Describes a property stored as a PER file holding a persisted finite-state automaton. The file
 * name is its only state, so clone copies just that. Events are read again from the automaton's
 * alphabet on each getAllEvents call, saving copies the file unchanged, and the property name is
 * derived from the file name.
 */
package laser.littlejil.analysis.verification.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import laser.littlejil.analysis.translation.LJAnalysisLogger;
import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.utils.FileUtils;
import laser.littlejil.analysis.translation.utils.NameUtils;

import laser2.alphabet.Alphabet;
import laser2.alphabet.Label;
import laser2.fsa.Fsa;

public class PerPropertyInfo extends AbstractPropertyInfo {
	private String perFileName_;
	@Override
	public List<IPropertyEvent> getAllEvents() {
		List<IPropertyEvent> events  = new ArrayList<IPropertyEvent>();		
		if (perFileName_ == null)
			return events;
		try
		{
			// Any failure to read the file, or a bad label, is logged, and the events collected up
			// to that point are returned.
			Fsa fsa = (Fsa)Fsa.readPersistent(perFileName_);
			Alphabet alphabet = fsa.getAlphabet();
			for (Enumeration e = alphabet.getLabels(); e.hasMoreElements();)
			{
				Label l = (Label)e.nextElement();
				// Each label must have exactly three parts, and the third part, index 2, is taken
				// as the event name.
				if (l.numberOfParts() != 3)
				{
					throw new ConfigurationFileException("Invalid PER file: " + perFileName_);
				}
				// Events from a PER file are requested as primary with an empty description, but
				// the shared PropertyEvent cache returns any earlier event with that name
				// unchanged.
				events.add(PropertyEvent.getPropertyEvent(l.getPart(2),"", true));
			}
		}
		 catch (Exception e)
	    {
			LJAnalysisLogger.getInstance().log(2, "Cannot read the property file", e);
	    }
		return events;
	}

	
	@Override
	public String getFileName() {
		return perFileName_;
	}
	
	@Override
	public void setFileName(String perFileName) {
		this.perFileName_ = perFileName;
	}

	@Override
	public String getShortFileName() {
		File f = new File(getFileName());
		return f.getName();
	}

	@Override
	public void saveToDir(String fileName, String dirName) throws IOException {
		FileUtils.copyFile(getFileName(), FileUtils.appendPath(dirName, fileName));
	}
	
	@Override
	public PropertyFormat getPropertyFormat() {
		return PropertyFormat.PER;
	}
	
	@Override
	public String getPropertyName() {
		// Only the last path element is used, so same-named files in different directories give
		// the same property name.
		return NameUtils.getBaseName(getShortFileName());
	}


	@Override
	public Object clone() {
		PerPropertyInfo propertyInfo = new PerPropertyInfo();
		propertyInfo.setFileName(getFileName());		
		return propertyInfo;
	}
}
