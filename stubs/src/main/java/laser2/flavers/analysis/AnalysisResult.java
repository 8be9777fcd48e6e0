// Stand-in for the FLAVERS analysis framework: the result for one property.
package laser2.flavers.analysis;

public class AnalysisResult {
	private String propertyName_;
	private PropertyResult result_;

	public AnalysisResult(String propertyName) {
		propertyName_ = propertyName;
	}

	public String getPropertyName() {
		return propertyName_;
	}

	public PropertyResult getResult() {
		return result_;
	}

	public void setResult(PropertyResult result) {
		result_ = result;
	}

	public String toString() {
		return propertyName_ + ": " + result_;
	}
}
