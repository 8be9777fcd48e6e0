// Stand-in for the Little-JIL translation framework: the kinds of Little-JIL steps.
package laser.littlejil.analysis.translation.adapter;

public enum StepKind {
	LEAF, SEQUENTIAL, PARALLEL, CHOICE, TRY
}
