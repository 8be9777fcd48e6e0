// Stand-in for the FLAVERS analysis framework: the options of a verifier, by name.
package laser2.util.argument;

import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {
	private Map<String, BooleanOption> options_ = new LinkedHashMap<String, BooleanOption>();

	public void putArgument(BooleanOption option) {
		options_.put(option.getName(), option);
	}

	public BooleanOption getArgument(String name) {
		return options_.get(name);
	}

	public String toString() {
		return options_.values().toString();
	}
}
