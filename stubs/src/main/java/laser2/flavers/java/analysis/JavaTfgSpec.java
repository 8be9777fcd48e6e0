// Stand-in for the FLAVERS analysis framework: the TFG specification, a model with its BIR transition system.
package laser2.flavers.java.analysis;

import laser2.flavers.analysis.AbstractTfgSpec;
import laser2.flavers.java.bext.Bext;
import laser2.flavers.java.util.JavaFEOptions;

public class JavaTfgSpec extends AbstractTfgSpec {
	private JavaModelSpec modelSpec_;
	private Bext bext_;
	private JavaFEOptions options_;

	/** Null options mean the model's options. */
	public JavaTfgSpec(JavaModelSpec modelSpec, Bext bext, JavaFEOptions options) {
		modelSpec_ = modelSpec;
		bext_ = bext;
		options_ = options != null ? options : modelSpec.getJavaFEOptions();
	}

	public JavaModelSpec getModelSpec() {
		return modelSpec_;
	}

	public Bext getBextTransSystem() {
		return bext_;
	}

	public void setBextTransSystem(Bext bext) {
		bext_ = bext;
	}

	public JavaFEOptions getJavaFEOptions() {
		return options_;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
