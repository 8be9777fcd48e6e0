// Stand-in for the Little-JIL translation framework: what a handler does after handling an exception.
package laser.littlejil.analysis.translation.adapter;

public enum ControlFlowBadge {
	CONTINUE, COMPLETE, RESTART, RETHROW
}
