// Stand-in for the Bandera BIR toolset: options of the Promela translation.
package edu.ksu.cis.bandera.spin;

public class SpinOptions {
	private int memoryLimit_ = 256;

	public void setMemoryLimit(int megabytes) {
		memoryLimit_ = megabytes;
	}

	public int getMemoryLimit() {
		return memoryLimit_;
	}
}
