// Stand-in for the Little-JIL translation framework: a process given by its file and name.
package laser.littlejil.analysis.translation.configuration;

public class LJProcessFileInfo {
	private String processFileName_;
	private String processName_;

	public LJProcessFileInfo(String processFileName, String processName) {
		processFileName_ = processFileName;
		processName_ = processName;
	}

	public String getProcessFileName() {
		return processFileName_;
	}

	public String getProcessName() {
		return processName_;
	}
}
