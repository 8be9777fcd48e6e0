// Stand-in for the FLAVERS analysis framework: the front-end options (the key=value lines of a test case).
package laser2.flavers.java.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaFEOptions {
	private Map<String, String> options_ = new LinkedHashMap<String, String>();

	public JavaFEOptions() {
	}

	public JavaFEOptions(Map<String, String> options) {
		if (options != null)
			options_.putAll(options);
	}

	public Map<String, String> getOptions() {
		return options_;
	}

	public void set(JavaFEOptions other) {
		options_ = new LinkedHashMap<String, String>(other.options_);
	}
}
