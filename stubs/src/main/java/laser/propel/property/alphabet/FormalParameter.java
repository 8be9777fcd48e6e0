// Stand-in for the PROPEL property tool: a parameter of a property template, bound to events.
package laser.propel.property.alphabet;

import java.util.ArrayList;
import java.util.List;

import laser.propel.environment.PropelException;
import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class FormalParameter extends TreeEntity {
	private List<SpecifiedEvent> events_ = new ArrayList<SpecifiedEvent>();

	public FormalParameter(String name) {
		super(name);
	}

	public void addAssociatedSpecifiedEvent(SpecifiedEvent e) {
		events_.add(e);
	}

	/** @throws PropelException when the parameter is bound to no event */
	public List<SpecifiedEvent> getAssociatedSpecifiedEvents() throws PropelException {
		if (events_.isEmpty())
			throw new PropelException("Formal parameter " + getText() + " is bound to no event");
		return events_;
	}

	public void acceptVisitor(Visitor v) {
		v.visitFormalParameter(this);
	}
}
