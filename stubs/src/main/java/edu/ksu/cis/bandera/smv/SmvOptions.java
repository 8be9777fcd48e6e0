// Stand-in for the Bandera BIR toolset: options of the SMV translation.
package edu.ksu.cis.bandera.smv;

public class SmvOptions {
	private boolean safety_;
	private boolean interleaving_;

	public void setSafety(boolean safety) {
		safety_ = safety;
	}

	public boolean getSafety() {
		return safety_;
	}

	public void setInterleaving(boolean interleaving) {
		interleaving_ = interleaving;
	}

	public boolean getInterleaving() {
		return interleaving_;
	}
}
