// Stand-in for the FLAVERS analysis framework: a file named in a test case ("prefix fileName").
package laser2.flavers.util;

import java.io.File;

public abstract class AbstractFileSpec implements Cloneable, Comparable<AbstractFileSpec> {
	private String fileName_;

	public AbstractFileSpec(String fileName) {
		fileName_ = fileName;
	}

	public abstract String getSpecPrefix();

	public abstract String getSpecExtension();

	public String getFileName() {
		return fileName_;
	}

	/** The file name without directory and without the spec extension. */
	public String getName() {
		String n = new File(fileName_).getName();
		String ext = getSpecExtension();
		return !ext.isEmpty() && n.endsWith(ext) ? n.substring(0, n.length() - ext.length()) : n;
	}

	/** The test case line of this spec. */
	public String toTestCase() {
		return getSpecPrefix() + " " + fileName_;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public int compareTo(AbstractFileSpec o) {
		return toTestCase().compareTo(o.toTestCase());
	}

	public boolean equals(Object o) {
		return o instanceof AbstractFileSpec && compareTo((AbstractFileSpec) o) == 0;
	}

	public int hashCode() {
		return toTestCase().hashCode();
	}

	public String toString() {
		return toTestCase();
	}
}
