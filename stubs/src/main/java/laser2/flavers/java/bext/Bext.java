// Stand-in for the FLAVERS analysis framework: a BIR transition system read from a file.
package laser2.flavers.java.bext;

import edu.ksu.cis.bandera.bir.TransSystem;

public class Bext {
	private TransSystem transSystem_;

	public Bext(TransSystem transSystem) {
		transSystem_ = transSystem;
	}

	public TransSystem getTransSystem() {
		return transSystem_;
	}
}
