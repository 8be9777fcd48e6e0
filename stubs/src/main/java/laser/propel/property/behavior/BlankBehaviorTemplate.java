// Stand-in for the PROPEL property tool: an unset behavior.
package laser.propel.property.behavior;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class BlankBehaviorTemplate extends TreeEntity {
	public BlankBehaviorTemplate(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitBlankBehaviorTemplate(this);
	}
}
