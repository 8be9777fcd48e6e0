// Stand-in for the Little-JIL translation framework: a translation setting made in code.
package laser.littlejil.analysis.translation.test;

import laser.littlejil.analysis.translation.configuration.LJProcessFileInfo;
import laser.littlejil.analysis.translation.configuration.TranslationSetting;

public class SimpleTranslationSetting extends TranslationSetting {
	public SimpleTranslationSetting(LJProcessFileInfo processInfo, String outputDir) {
		setProcessInfo(processInfo);
		setOutputDir(outputDir);
	}
}
