// Stand-in for the FLAVERS analysis framework: system constants.
package laser2.flavers.system;

import java.io.File;

public class FlaversSystem {
	public static final String FS = File.separator;
}
