// Stand-in for the Bandera BIR toolset: a guarded transformation between two locations.
package edu.ksu.cis.bandera.bir;

import java.util.List;

public class Transformation {
	private Location from_;
	private Location to_;
	private String guard_;
	private List<String> actions_;

	public Transformation(Location from, Location to, String guard, List<String> actions) {
		from_ = from;
		to_ = to;
		guard_ = guard;
		actions_ = actions;
	}

	public Location getFromLoc() {
		return from_;
	}

	public Location getToLoc() {
		return to_;
	}

	public String getGuard() {
		return guard_;
	}

	public List<String> getActions() {
		return actions_;
	}

	public String toString() {
		return from_ + " -> " + to_.getLabel();
	}
}
