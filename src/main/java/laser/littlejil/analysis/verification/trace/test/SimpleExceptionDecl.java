/*
 * Test exception declaration identified only by its name; two declarations count as equal when
 * their names are equal.
 */
package laser.littlejil.analysis.verification.trace.test;

import laser.littlejil.analysis.translation.adapter.IExceptionDecl;

public class SimpleExceptionDecl implements IExceptionDecl {

	public SimpleExceptionDecl(String name) {
		name_ = name;
	}
	/**
	 * Compatibility uses the same name test as equals.
	 */
	public boolean compatibleWith(IExceptionDecl e) {
		return equals(e);
	}

	public boolean equals(IExceptionDecl e) {
		return name_.equals(e.getExceptionName());
	}

	public String getExceptionName() {
		return name_;
	}

	public boolean hasName(String name) {
		return name_.equals(name);
	}
	
	private String name_;

	private static final long serialVersionUID = 1L;

}
