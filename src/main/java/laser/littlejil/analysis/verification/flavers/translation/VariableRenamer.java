/*
 * Renames variable and thread names for printing. Names listed in a properties file map to their
 * given value, and any other name gets a fixed prefix unless it already starts with that prefix.
 * initialize must run before rename.
 */
package laser.littlejil.analysis.verification.flavers.translation;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class VariableRenamer {
	private String variableNamePrefix_;
	private Map<String, String> variableNameMapping_; 
	
	public void initialize(String variableNamePrefix,
			String variableNameMappingFileName) throws IOException {
		variableNamePrefix_ = variableNamePrefix;
		variableNameMapping_ = new TreeMap<String, String>();

		Properties variableNameMappingProps = new Properties();
		try (FileInputStream in = new FileInputStream(variableNameMappingFileName)) {
			variableNameMappingProps.load(in);
		}

		Enumeration<Object> keysEnum = variableNameMappingProps
				.keys();
		while (keysEnum.hasMoreElements()) {
			String oldVarName = (String) keysEnum.nextElement();
			String newVarName = variableNameMappingProps
					.getProperty(oldVarName);
			variableNameMapping_.put(oldVarName, newVarName);
		}

		// The entries are copied into a TreeMap and wrapped read-only, so getVariableNameMapping
		// returns a sorted map that callers cannot change.
		variableNameMapping_ = Collections.unmodifiableMap(variableNameMapping_);
	}
	
	public String getVariableNamePrefix() {
		return variableNamePrefix_;
	}	
	
	public Map<String, String> getVariableNameMapping() {
		return variableNameMapping_;
	}
	
	/**
	 * With prefix v_ and no mapping entry, x becomes v_x and v_x stays v_x. A mapped name is
	 * returned exactly as given, without the prefix.
	 */
	public String rename(String oldName) {
		String newName = variableNameMapping_.get(oldName);
		if (newName == null) {
			if (oldName.startsWith(variableNamePrefix_)) {
				return oldName;
			} else {
				return variableNamePrefix_ + oldName;
			}
		} else {
			return newName;
		}
	}
	
}
