/*
 * Names of the subdirectories of the output directory that FlaversInputCreator creates and fills;
 * JavaTfgBuilder reads the config from the tests folder.
 */
package laser.littlejil.analysis.verification.flavers.translation;

public interface IFlaversDirectories {
	public static final String ARTIFACTS_DIR = "artifacts";
	public static final String PROPERTIES_DIR = "properties";
	public static final String CONSTRAINTS_DIR = "constraints";
	public static final String SOURCE_DIR = "source";
	public static final String TESTS_DIR = "tests";
	public static final String PROCESS_DIR = "process";
	public static final String REPOSITORY_DIR = "repository";
}
