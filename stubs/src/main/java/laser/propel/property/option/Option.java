// Stand-in for the PROPEL property tool: a property option.
package laser.propel.property.option;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class Option extends TreeEntity {
	public Option(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitOption(this);
	}
}
