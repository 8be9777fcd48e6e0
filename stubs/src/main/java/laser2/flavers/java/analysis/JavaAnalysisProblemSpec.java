// Stand-in for the FLAVERS analysis framework: the specification of an analysis problem (property
// specs by name, constraint specs, TFG spec).
package laser2.flavers.java.analysis;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import laser2.flavers.analysis.AbstractAnalysisProblemSpec;
import laser2.flavers.constraint.ConstraintSpecInterface;

public class JavaAnalysisProblemSpec extends AbstractAnalysisProblemSpec {
	private String name_;
	private Map propertySpecs_;
	private Set constraintSpecs_;
	private JavaTfgSpec tfgSpec_;

	public JavaAnalysisProblemSpec(String name, Map propertySpecs, Set constraintSpecs, JavaTfgSpec tfgSpec) {
		name_ = name;
		propertySpecs_ = propertySpecs == null ? new LinkedHashMap() : propertySpecs;
		constraintSpecs_ = constraintSpecs == null ? new LinkedHashSet() : new LinkedHashSet(constraintSpecs);
		tfgSpec_ = tfgSpec;
	}

	public String getName() {
		return name_;
	}

	public Map getPropertySpecs() {
		return propertySpecs_;
	}

	/** A copy of the constraint specs. */
	public Set getAllConstraintSpecs() {
		return new LinkedHashSet(constraintSpecs_);
	}

	public void addConstraintSpec(ConstraintSpecInterface spec) {
		constraintSpecs_.add(spec);
	}

	public JavaTfgSpec getTfgSpec() {
		return tfgSpec_;
	}
}
