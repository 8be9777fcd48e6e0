// Stand-in for the Little-JIL translation framework: a parameter declared by a step.
package laser.littlejil.analysis.translation.adapter;

public interface IParameterDecl {
	String getName();
}
