// Stand-in for the FLAVERS analysis framework: the results of one analysis run, one per property.
package laser2.flavers.analysis;

public class AnalysisResults {
	private AnalysisResult[] results_;
	private AnalysisStatistics statistics_;

	public AnalysisResults(String[] propertyNames) {
		results_ = new AnalysisResult[propertyNames.length];
		for (int i = 0; i < propertyNames.length; i++)
			results_[i] = new AnalysisResult(propertyNames[i]);
	}

	public AnalysisResult getResult(int i) {
		return results_[i];
	}

	public AnalysisStatistics getStatistics() {
		return statistics_;
	}

	public void setStatistics(AnalysisStatistics statistics) {
		statistics_ = statistics;
	}
}
