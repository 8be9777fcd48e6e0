// Stand-in for the Little-JIL translation framework: its logger, printing to standard error.
package laser.littlejil.analysis.translation;

public class LJAnalysisLogger {
	private static final LJAnalysisLogger instance_ = new LJAnalysisLogger();

	public static LJAnalysisLogger getInstance() {
		return instance_;
	}

	public void log(int level, String message, Exception e) {
		System.err.println("[" + level + "] " + message + (e == null ? "" : ": " + e));
	}
}
