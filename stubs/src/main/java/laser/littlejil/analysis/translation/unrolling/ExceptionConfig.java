// Stand-in for the Little-JIL translation framework: the exceptions a step instance can throw (its own and those its children pass on).
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class ExceptionConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private Set<String> names_ = new LinkedHashSet<String>();

	public boolean throwsException(ExceptionInstance e) {
		return names_.contains(e.getName());
	}

	public Set<String> getExceptionNames() {
		return names_;
	}
}
