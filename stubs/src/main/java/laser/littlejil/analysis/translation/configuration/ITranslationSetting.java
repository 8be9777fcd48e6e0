// Stand-in for the Little-JIL translation framework: the setting of a translation.
package laser.littlejil.analysis.translation.configuration;

public interface ITranslationSetting {
	LJProcessFileInfo getProcessInfo();

	String getOutputDir();
}
