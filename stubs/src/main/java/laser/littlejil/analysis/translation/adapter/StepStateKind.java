// Stand-in for the Little-JIL translation framework: the states a step instance goes through.
package laser.littlejil.analysis.translation.adapter;

public enum StepStateKind {
	POSTED, STARTED, COMPLETED, TERMINATED, RETRACTED
}
