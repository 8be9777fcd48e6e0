/*
 * Describes a front-end setting file for the FLAVERS file-spec framework, identified by the
 * lj_frontend_setting prefix and the .veri extension; createFileSpec lets the framework make new
 * specs of this kind.
 */
package laser.littlejil.analysis.verification.flavers.translation;

import laser2.flavers.util.AbstractFileSpec;

public class LJFrontEndSettingSpec 
	extends AbstractFileSpec {
	
	public static final String LJ_FRONTEND_SETTING = "lj_frontend_setting";
	public static final String LJ_FRONTEND_SETTING_FILE_EXTENSION = ".veri";

	
	public LJFrontEndSettingSpec(String fileName) {
		super(fileName);
	}
	
	public AbstractFileSpec createFileSpec(String fileName) {
		return new LJFrontEndSettingSpec(fileName);
	}
	
	@Override public String getSpecPrefix() { return LJ_FRONTEND_SETTING; }
	@Override public String getSpecExtension() {return LJ_FRONTEND_SETTING_FILE_EXTENSION;}
	
}
