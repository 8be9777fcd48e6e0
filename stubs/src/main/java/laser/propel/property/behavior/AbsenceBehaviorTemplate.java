// Stand-in for the PROPEL property tool: the absence behavior.
package laser.propel.property.behavior;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class AbsenceBehaviorTemplate extends TreeEntity {
	public AbsenceBehaviorTemplate(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitAbsenceBehaviorTemplate(this);
	}
}
