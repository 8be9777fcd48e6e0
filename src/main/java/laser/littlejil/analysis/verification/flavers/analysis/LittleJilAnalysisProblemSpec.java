/*
 * Analysis problem spec for Little-JIL whose TFG spec is expected to be a LittleJilTfgSpec. It
 * returns that spec already cast, and it supplies a new LittleJilArtifactBuilder on every call.
 */
package laser.littlejil.analysis.verification.flavers.analysis;

import java.util.Map;
import java.util.Set;

import laser2.flavers.analysis.AbstractArtifactBuilder;
import laser2.flavers.java.analysis.JavaAnalysisProblemSpec;

public class LittleJilAnalysisProblemSpec extends JavaAnalysisProblemSpec {

	public LittleJilAnalysisProblemSpec(
			String pName, Map pPropertySpecs,
			Set pConstraintSpecs, LittleJilTfgSpec pTfgSpec) {
		super(pName, pPropertySpecs, pConstraintSpecs, pTfgSpec);
	}

	public LittleJilTfgSpec getLittleJilTfgSpec() {
		return (LittleJilTfgSpec) getTfgSpec();
	}

	public AbstractArtifactBuilder getArtifactBuilder() {
		return new LittleJilArtifactBuilder();
	}
}
