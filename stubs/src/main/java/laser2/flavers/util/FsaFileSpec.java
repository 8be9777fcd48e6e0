// Stand-in for the FLAVERS analysis framework: a PER file named by a "property" or "context_constraint" line.
package laser2.flavers.util;

import laser2.flavers.constraint.ConstraintSpecInterface;

public class FsaFileSpec extends AbstractFileSpec implements ConstraintSpecInterface {
	private String prefix_;

	public FsaFileSpec(String prefix, String fileName) {
		super(fileName);
		prefix_ = prefix;
	}

	public String getSpecPrefix() {
		return prefix_;
	}

	public String getSpecExtension() {
		return ".per";
	}

	public String getSpecType() {
		return prefix_;
	}
}
