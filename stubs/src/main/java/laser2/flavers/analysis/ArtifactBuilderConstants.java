// Stand-in for the FLAVERS analysis framework: separators used by the artifact builders.
package laser2.flavers.analysis;

import java.io.File;

public interface ArtifactBuilderConstants {
	String LS = System.lineSeparator();
	String FS = File.separator;
}
