// Stand-in for the PROPEL property tool: the response behavior.
package laser.propel.property.behavior;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class ResponseBehaviorTemplate extends TreeEntity {
	public ResponseBehaviorTemplate(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitResponseBehaviorTemplate(this);
	}
}
