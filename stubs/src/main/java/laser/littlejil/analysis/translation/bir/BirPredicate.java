// Stand-in for the Bandera BIR toolset: BIR model, a named predicate, true at any of its locations.
package laser.littlejil.analysis.translation.bir;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BirPredicate {
	private String label_;
	private List<BirLocation> locations_ = new ArrayList<BirLocation>();

	public BirPredicate(String label) {
		label_ = label;
	}

	public String getLabel() {
		return label_;
	}

	public void addLocation(BirLocation l) {
		locations_.add(l);
	}

	public Collection<BirLocation> getAllLocations() {
		return locations_;
	}
}
