// Stand-in for the FLAVERS analysis framework: a thread-status constraint on one thread.
package laser2.flavers.java.cc;

public class ThreadStatusCCSpec extends AbstractCCSpec {
	private String threadName_;

	public ThreadStatusCCSpec(String threadName) {
		threadName_ = threadName;
	}

	public String getThreadName() {
		return threadName_;
	}

	public String getSpecType() {
		return "threadStatusCC";
	}

	public void apply(CCBuilder builder, Object context) {
		builder.caseThreadStatusCCSpec(this, context);
	}

	public boolean equals(Object o) {
		return o instanceof ThreadStatusCCSpec && ((ThreadStatusCCSpec) o).threadName_.equals(threadName_);
	}

	public int hashCode() {
		return threadName_.hashCode();
	}

	public String toString() {
		return "threadStatusCC " + threadName_;
	}
}
