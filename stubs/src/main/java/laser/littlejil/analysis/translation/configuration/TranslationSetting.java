// Stand-in for the Little-JIL translation framework: a setting with a process and an output directory.
package laser.littlejil.analysis.translation.configuration;

public class TranslationSetting implements ITranslationSetting {
	private LJProcessFileInfo processInfo_;
	private String outputDir_;

	public LJProcessFileInfo getProcessInfo() {
		return processInfo_;
	}

	public void setProcessInfo(LJProcessFileInfo processInfo) {
		processInfo_ = processInfo;
	}

	public String getOutputDir() {
		return outputDir_;
	}

	public void setOutputDir(String outputDir) {
		outputDir_ = outputDir;
	}
}
