// Stand-in for the PROPEL property tool: an event of an alphabet.
package laser.propel.property.alphabet;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class SpecifiedEvent extends TreeEntity {
	private String comment_;

	public SpecifiedEvent(String text, String comment) {
		super(text);
		comment_ = comment;
	}

	public String getComment() {
		return comment_;
	}

	public void acceptVisitor(Visitor v) {
		v.visitSpecifiedEvent(this);
	}
}
