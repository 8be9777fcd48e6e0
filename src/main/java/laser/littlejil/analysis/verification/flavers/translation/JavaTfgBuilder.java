/*
 * Builds a JavaTfg from the FLAVERS input files written by FlaversInputCreator. The constructor
 * fixes the root directory and the config path under its tests folder. buildJavaTfg then
 * configures a LittleJilArtifactBuilder, parses the config into a map, builds the analysis problem
 * and casts its TFG to JavaTfg.
 */
package laser.littlejil.analysis.verification.flavers.translation;

import java.io.IOException;
import java.util.Map;

import laser.littlejil.analysis.translation.utils.FileUtils;
import laser.littlejil.analysis.verification.flavers.analysis.LittleJilArtifactBuilder;

import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AbstractArtifactBuilder;
import laser2.flavers.analysis.AnalysisException;
import laser2.flavers.analysis.ArtifactBuildException;
import laser2.flavers.java.tfg.JavaTfg;
import laser2.flavers.testcase.TestCaseParserException;

public class JavaTfgBuilder  {

	private  String repositoryDir_;
	private  String artifactDir_ = "artifacts";
	private  String rootDir_;
	private  String configFileName_;
		
	private  boolean verbose_;
	

	/**
	 * Constructor to initialize.
	 *  
	 */
	public JavaTfgBuilder(String rootDir, String configFileName) {
		// A null root falls back to the JVM's working directory.
		if (rootDir == null) {
			rootDir_ = System.getProperty("user.dir");
		}else {
			rootDir_ = rootDir;
		}
		// The config path is built from the rootDir argument as given, joining it with tests and
		// configFileName.
		configFileName_ = FileUtils.appendPath(rootDir, FlaversInputCreator.TESTS_DIR);
		configFileName_ =  FileUtils.appendPath(configFileName_, configFileName);
		verbose_ =  true;
	}
	
	/**
	 * Build the JavaTfg from the FLAVERS input artifacts.
	 *
	 * 
	 */
	public JavaTfg buildJavaTfg()
		throws AnalysisException, ArtifactBuildException, IOException, TestCaseParserException {
		
		AbstractArtifactBuilder artifactBuilder = null;
		
		artifactBuilder = new LittleJilArtifactBuilder();
		
		artifactBuilder.setPath(rootDir_);
		// Persistence is on only when a repository folder is set; with repositoryDir_ null it is
		// off.
		artifactBuilder.setPersistent(repositoryDir_ != null);
		artifactBuilder.setRepositoryDirectory(repositoryDir_);
		artifactBuilder.setArtifactDirectory(artifactDir_);
		artifactBuilder.setVerbose(verbose_);
		
		// The parsed config map drives building of the analysis problem, and the cast below
		// requires its TFG to be a JavaTfg.
		Map parsed = artifactBuilder.getTestCaseParser().parse(configFileName_);
		AbstractAnalysisProblem analysisProblem = artifactBuilder.buildAnalysisProblem(parsed);
		return 	(JavaTfg)analysisProblem.getTfg();
	}
	
}
