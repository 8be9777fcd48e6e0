// Stand-in for the Bandera BIR toolset: a transition system read from BIR text.
package edu.ksu.cis.bandera.bir;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransSystem {
	private String name_;
	private List<String> threadNames_ = new ArrayList<String>();
	private List<Location> locations_ = new ArrayList<Location>();
	private Map<String, List<Location>> threadLocs_ = new HashMap<String, List<Location>>();
	private Map<String, List<Location>> predicates_ = new LinkedHashMap<String, List<Location>>();
	private List<String> varNames_ = new ArrayList<String>();
	private Map<String, String[]> vars_ = new HashMap<String, String[]>();

	public TransSystem(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public List<String> getThreadNames() {
		return threadNames_;
	}

	public String getMainThreadName() {
		return threadNames_.get(0);
	}

	public List<Location> getLocations() {
		return locations_;
	}

	public List<Location> getLocations(String thread) {
		return threadLocs_.get(thread);
	}

	public Location getLocation(int id) {
		return locations_.get(id);
	}

	public Location getLocation(String thread, String label) {
		for (Location l : threadLocs_.get(thread))
			if (l.getLabel().equals(label))
				return l;
		return null;
	}

	public Map<String, List<Location>> getPredicates() {
		return predicates_;
	}

	public List<String> getVariableNames() {
		return varNames_;
	}

	/** "boolean" or "range LO..HI" */
	public String getVariableType(String var) {
		return vars_.get(var)[0];
	}

	public String getVariableInit(String var) {
		return vars_.get(var)[1];
	}

	public String getVariableComment(String var) {
		return vars_.get(var)[2];
	}

	public void addThread(String thread) {
		threadNames_.add(thread);
		threadLocs_.put(thread, new ArrayList<Location>());
	}

	public Location addLocation(String thread, String label) {
		Location l = new Location(locations_.size(), label, thread);
		locations_.add(l);
		threadLocs_.get(thread).add(l);
		return l;
	}

	public void addVariable(String var, String type, String init, String comment) {
		varNames_.add(var);
		vars_.put(var, new String[] { type, init, comment });
	}

	public void addPredicate(String name, List<Location> locs) {
		predicates_.put(name, locs);
	}
}
