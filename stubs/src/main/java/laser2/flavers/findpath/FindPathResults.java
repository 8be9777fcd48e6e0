// Stand-in for the FLAVERS analysis framework: analysis results with a counterexample path.
package laser2.flavers.findpath;

import laser2.flavers.analysis.AnalysisResults;

public class FindPathResults extends AnalysisResults {
	private Path path_;

	public FindPathResults(String[] propertyNames) {
		super(propertyNames);
	}

	/** The counterexample path, or null when none was found. */
	public Path getPath() {
		return path_;
	}

	public void setPath(Path path) {
		path_ = path;
	}
}
