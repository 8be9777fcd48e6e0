// Stand-in for the Bandera BIR toolset: BIR model, a thread: its locations, the first is the entry and the last the exit.
package laser.littlejil.analysis.translation.bir;

import java.util.ArrayList;
import java.util.List;

public class BirThread {
	private String name_;
	private boolean main_;
	private List<BirLocation> locations_ = new ArrayList<BirLocation>();

	public BirThread(String name, boolean main) {
		name_ = name;
		main_ = main;
	}

	public String getName() {
		return name_;
	}

	public boolean isMainThread() {
		return main_;
	}

	public List<BirLocation> getLocations() {
		return locations_;
	}

	public void addLocation(BirLocation l) {
		locations_.add(l);
	}
}
