// Stand-in for the FLAVERS analysis framework: a named boolean option of a verifier.
package laser2.util.argument;

public class BooleanOption {
	private String name_;
	private boolean value_;
	private String description_;

	public BooleanOption(String name, boolean defaultValue, String description) {
		name_ = name;
		value_ = defaultValue;
		description_ = description;
	}

	public String getName() {
		return name_;
	}

	public boolean getBooleanValue() {
		return value_;
	}

	public void setBooleanValue(boolean value) {
		value_ = value;
	}

	public String toString() {
		return name_ + "=" + value_ + " (" + description_ + ")";
	}
}
