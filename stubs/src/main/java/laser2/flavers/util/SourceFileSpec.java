// Stand-in for the FLAVERS analysis framework: a source file of the model ("source_file" line).
package laser2.flavers.util;

public class SourceFileSpec extends AbstractFileSpec {
	public SourceFileSpec(String fileName) {
		super(fileName);
	}

	public String getSpecPrefix() {
		return "source_file";
	}

	public String getSpecExtension() {
		return "";
	}
}
