// Stand-in for the FLAVERS analysis framework: the specification of a constraint in a test case.
package laser2.flavers.constraint;

public interface ConstraintSpecInterface {
	String getSpecType();
}
