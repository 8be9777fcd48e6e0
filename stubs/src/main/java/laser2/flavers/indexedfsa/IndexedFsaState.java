// Stand-in for the FLAVERS analysis framework: a state of an FSA indexed over TFG node ids.
package laser2.flavers.indexedfsa;

public class IndexedFsaState {
	private int id_;
	private boolean accept_;
	private boolean crash_;
	private Object annotation_;
	protected IndexedFsaState[] next_;

	public IndexedFsaState(int id, boolean accept, boolean crash, int numberOfNodes) {
		id_ = id;
		accept_ = accept;
		crash_ = crash;
		next_ = new IndexedFsaState[numberOfNodes];
	}

	public int getID() {
		return id_;
	}

	public boolean isAcceptState() {
		return accept_;
	}

	public boolean isCrashState() {
		return crash_;
	}

	/** The state reached on TFG node nodeId. */
	public IndexedFsaState getNextState(int nodeId) {
		return next_[nodeId];
	}

	public Object getAnnotation() {
		return annotation_;
	}

	public void setAnnotation(Object annotation) {
		annotation_ = annotation;
	}

	public String toString() {
		return "" + id_;
	}
}
