// Stand-in for the FLAVERS analysis framework: a program variable considered for translation.
package laser2.flavers.java.tfg.translator;

public class FlaversTransVar {
	private String name_;
	private boolean global_;
	private boolean globalLocal_;

	public FlaversTransVar(String name, boolean global, boolean globalLocal) {
		name_ = name;
		global_ = global;
		globalLocal_ = globalLocal;
	}

	public String getName() {
		return name_;
	}

	public boolean isGlobal() {
		return global_;
	}

	/** A global variable used like a local one. */
	public boolean isGlobalLocal() {
		return globalLocal_;
	}
}
