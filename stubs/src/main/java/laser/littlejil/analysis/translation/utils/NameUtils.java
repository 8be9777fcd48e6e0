// Stand-in for the Little-JIL translation framework: name helpers.
package laser.littlejil.analysis.translation.utils;

public class NameUtils {
	/** Keeps letters, digits and '_'. */
	public static String filterName(String name) {
		StringBuilder b = new StringBuilder();
		for (char c : name.toCharArray()) {
			if (Character.isLetterOrDigit(c) || c == '_') {
				b.append(c);
			}
		}
		return b.toString();
	}

	/** The file name without its last extension. */
	public static String getBaseName(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? fileName : fileName.substring(0, dot);
	}
}
