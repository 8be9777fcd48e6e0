// Stand-in for the Bandera BIR toolset: BIR model, a location of a thread with its outgoing transformations.
package laser.littlejil.analysis.translation.bir;

import java.util.ArrayList;
import java.util.List;

public class BirLocation {
	private String label_;
	private BirThread thread_;
	private List<BirTransformation> out_ = new ArrayList<BirTransformation>();
	private boolean reachable_ = true;

	public BirLocation(String label, BirThread thread) {
		label_ = label;
		thread_ = thread;
	}

	public String getLabel() {
		return label_;
	}

	public BirThread getThread() {
		return thread_;
	}

	public List<BirTransformation> getOutTransformations() {
		return out_;
	}

	public void addTransformation(BirTransformation t) {
		out_.add(t);
	}

	public boolean unreachable() {
		return !reachable_;
	}

	public void setReachable(boolean reachable) {
		reachable_ = reachable;
	}

	public String toString() {
		return thread_.getName() + "@" + label_;
	}
}
