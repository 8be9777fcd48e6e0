// Stand-in for the PROPEL property tool: an alternative wording of the natural-language view.
package laser.propel.dnl;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class Alternative extends TreeEntity {
	public Alternative(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitAlternative(this);
	}
}
