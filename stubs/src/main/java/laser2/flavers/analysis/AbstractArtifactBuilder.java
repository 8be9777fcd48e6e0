// Stand-in for the FLAVERS analysis framework: builds an analysis problem from a parsed test case;
// files are found under the path (the root directory).
package laser2.flavers.analysis;

import java.util.Map;

import laser2.flavers.testcase.TestCaseParser;

public abstract class AbstractArtifactBuilder implements ArtifactBuilderConstants {
	protected String rootDirectory;
	protected String repositoryDirectory;
	protected String artifactDirectory;
	protected boolean persistent_;
	protected boolean verbose;
	private TestCaseParser parser_;

	public String getPath() {
		return rootDirectory;
	}

	public void setPath(String path) {
		rootDirectory = path;
	}

	public void setRepositoryDirectory(String dir) {
		repositoryDirectory = dir;
	}

	public void setArtifactDirectory(String dir) {
		artifactDirectory = dir;
	}

	public void setPersistent(boolean persistent) {
		persistent_ = persistent;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public TestCaseParser getTestCaseParser() {
		if (parser_ == null)
			parser_ = createTestCaseParser();
		return parser_;
	}

	protected abstract TestCaseParser createTestCaseParser();

	public abstract AbstractAnalysisProblem buildAnalysisProblem(Map testCase) throws ArtifactBuildException;
}
