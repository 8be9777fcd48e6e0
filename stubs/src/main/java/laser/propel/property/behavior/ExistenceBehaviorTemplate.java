// Stand-in for the PROPEL property tool: the existence behavior.
package laser.propel.property.behavior;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class ExistenceBehaviorTemplate extends TreeEntity {
	public ExistenceBehaviorTemplate(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitExistenceBehaviorTemplate(this);
	}
}
