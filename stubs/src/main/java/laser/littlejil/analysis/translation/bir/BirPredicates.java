// Stand-in for the Bandera BIR toolset: BIR model, the predicates of a program.
package laser.littlejil.analysis.translation.bir;

import java.util.ArrayList;
import java.util.List;

public class BirPredicates {
	private List<BirPredicate> predicates_ = new ArrayList<BirPredicate>();

	public List<BirPredicate> getAllPredicates() {
		return predicates_;
	}

	public void addPredicate(BirPredicate p) {
		predicates_.add(p);
	}
}
