// Stand-in for the Bandera BIR toolset: BIR model, a guarded transformation from one location to another, with its actions.
package laser.littlejil.analysis.translation.bir;

import java.util.ArrayList;
import java.util.List;

public class BirTransformation {
	private BirLocation to_;
	private IBirExp guard_;
	private List<IBirAction> actions_ = new ArrayList<IBirAction>();

	public BirTransformation(BirLocation to, IBirExp guard) {
		to_ = to;
		guard_ = guard;
	}

	public BirLocation getToLoc() {
		return to_;
	}

	public IBirExp getGuard() {
		return guard_;
	}

	public List<IBirAction> getActions() {
		return actions_;
	}

	public void addAction(IBirAction a) {
		actions_.add(a);
	}
}
