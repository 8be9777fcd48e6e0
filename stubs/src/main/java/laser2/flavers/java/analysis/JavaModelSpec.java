// Stand-in for the FLAVERS analysis framework: the model of a test case (main routine, sources,
// BIR file, front-end options).
package laser2.flavers.java.analysis;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import laser2.flavers.analysis.AbstractModelSpec;
import laser2.flavers.analysis.AnalysisPrerequisiteException;
import laser2.flavers.analysis.ArtifactBuilderConstants;
import laser2.flavers.java.bext.BextSpec;
import laser2.flavers.java.util.JavaFEOptions;
import laser2.flavers.util.SourceFileSpec;

public class JavaModelSpec extends AbstractModelSpec {
	private String name_;
	private String mainRoutine_;
	private LinkedHashSet sourceSpecs_;
	private BextSpec bextSpec_;
	private JavaFEOptions options_;

	public JavaModelSpec(String name, String mainRoutine, LinkedHashSet sourceSpecs, BextSpec bextSpec,
			JavaFEOptions options) {
		name_ = name;
		mainRoutine_ = mainRoutine;
		sourceSpecs_ = sourceSpecs == null ? new LinkedHashSet() : sourceSpecs;
		bextSpec_ = bextSpec;
		options_ = options == null ? new JavaFEOptions() : options;
	}

	public String getName() {
		return name_;
	}

	public Set getSourceSpecs() {
		return sourceSpecs_;
	}

	public void addSourceSpec(SourceFileSpec spec) {
		sourceSpecs_.add(spec);
	}

	public void removeSourceSpec(SourceFileSpec spec) {
		sourceSpecs_.remove(spec);
	}

	public BextSpec getBextTransSystemSpec() {
		return bextSpec_;
	}

	public JavaFEOptions getJavaFEOptions() {
		return options_;
	}

	/** A model needs its main routine. */
	public void checkPrerequisites() throws AnalysisPrerequisiteException {
		if (mainRoutine_ == null)
			throw new AnalysisPrerequisiteException("The model " + name_ + " has no main routine.");
	}

	/** Writes the test case lines of the model. */
	public void toTestCase(Writer out) throws IOException {
		String ls = ArtifactBuilderConstants.LS;
		if (mainRoutine_ != null)
			out.write("main_routine " + mainRoutine_ + ls);
		for (Object s : sourceSpecs_)
			out.write(((SourceFileSpec) s).toTestCase() + ls);
		if (bextSpec_ != null)
			out.write(bextSpec_.toTestCase() + ls);
		for (Map.Entry<String, String> e : options_.getOptions().entrySet())
			out.write(e.getKey() + "=" + e.getValue() + ls);
		out.flush();
	}

	public Object clone() {
		try {
			JavaModelSpec copy = (JavaModelSpec) super.clone();
			copy.sourceSpecs_ = new LinkedHashSet(sourceSpecs_);
			copy.options_ = new JavaFEOptions(options_.getOptions());
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
