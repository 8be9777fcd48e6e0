// Stand-in for the FLAVERS analysis framework: the specification of a concurrency constraint.
package laser2.flavers.java.cc;

import laser2.flavers.constraint.ConstraintSpecInterface;

public abstract class AbstractCCSpec implements ConstraintSpecInterface {
	/** Calls the builder's case method for this kind of spec. */
	public abstract void apply(CCBuilder builder, Object context);
}
