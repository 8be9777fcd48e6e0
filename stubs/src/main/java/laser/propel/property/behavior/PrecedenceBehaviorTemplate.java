// Stand-in for the PROPEL property tool: the precedence behavior.
package laser.propel.property.behavior;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class PrecedenceBehaviorTemplate extends TreeEntity {
	public PrecedenceBehaviorTemplate(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitPrecedenceBehaviorTemplate(this);
	}
}
