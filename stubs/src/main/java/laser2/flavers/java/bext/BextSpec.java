// Stand-in for the FLAVERS analysis framework: the BIR file of the model ("bir" line).
package laser2.flavers.java.bext;

import laser2.flavers.util.AbstractFileSpec;

public class BextSpec extends AbstractFileSpec {
	public BextSpec(String fileName) {
		super(fileName);
	}

	public String getSpecPrefix() {
		return "bir";
	}

	public String getSpecExtension() {
		return ".bir";
	}
}
