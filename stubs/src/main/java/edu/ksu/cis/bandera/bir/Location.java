// Stand-in for the Bandera BIR toolset: a control location of a thread.
package edu.ksu.cis.bandera.bir;

public class Location {
	private int id_;
	private String label_;
	private String thread_;
	private TransVector outTrans_ = new TransVector();

	public Location(int id, String label, String thread) {
		id_ = id;
		label_ = label;
		thread_ = thread;
	}

	public int getId() {
		return id_;
	}

	public String getLabel() {
		return label_;
	}

	public String getThreadName() {
		return thread_;
	}

	public TransVector getOutTrans() {
		return outTrans_;
	}

	public String toString() {
		return thread_ + "@" + label_;
	}
}
