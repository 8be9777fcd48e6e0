// Stand-in for the Little-JIL translation framework: a bad configuration file.
package laser.littlejil.analysis.translation.configuration;

public class ConfigurationFileException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ConfigurationFileException(String message) {
		super(message);
	}
}
