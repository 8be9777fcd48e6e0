// Stand-in for the Little-JIL translation framework: reads and writes the process and output directory.
package laser.littlejil.analysis.translation.configuration.xml;

import laser.littlejil.analysis.translation.configuration.ITranslationSetting;
import laser.littlejil.analysis.translation.configuration.LJProcessFileInfo;
import laser.littlejil.analysis.translation.configuration.TranslationSetting;
import laser.littlejil.analysis.translation.utils.DialogSettings;

public class TranslationConfigrationXML implements XMLTags {
	public static void load(TranslationSetting setting, DialogSettings session) {
		if (session.get("process_file") != null) {
			setting.setProcessInfo(new LJProcessFileInfo(session.get("process_file"), session.get("process_name")));
		}
		setting.setOutputDir(session.get("output_dir"));
	}

	public static void save(ITranslationSetting setting, DialogSettings session) {
		if (setting.getProcessInfo() != null) {
			session.put("process_file", setting.getProcessInfo().getProcessFileName());
			session.put("process_name", setting.getProcessInfo().getProcessName());
		}
		session.put("output_dir", setting.getOutputDir());
	}
}
