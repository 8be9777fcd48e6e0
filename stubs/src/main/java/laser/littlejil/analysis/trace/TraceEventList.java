// Stand-in for the Little-JIL translation framework: trace a list of trace events (raw elements).
package laser.littlejil.analysis.trace;

import java.util.ArrayList;

public class TraceEventList extends ArrayList {
	private static final long serialVersionUID = 1L;
}
