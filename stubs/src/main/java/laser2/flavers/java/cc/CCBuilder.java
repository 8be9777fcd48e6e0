// Stand-in for the FLAVERS analysis framework: builds concurrency constraints from their specs.
package laser2.flavers.java.cc;

import laser2.fsainterface.FsaError;

public class CCBuilder {
	private AbstractCC cc_;

	public AbstractCC build(AbstractCCSpec spec) {
		cc_ = null;
		spec.apply(this, null);
		return cc_;
	}

	public void caseThreadStatusCCSpec(ThreadStatusCCSpec spec, Object context) {
		try {
			setCC(new ThreadStatusCC(spec));
		} catch (FsaError e) {
			throw new RuntimeException(e);
		}
	}

	public void setCC(AbstractCC cc) {
		cc_ = cc;
	}
}
