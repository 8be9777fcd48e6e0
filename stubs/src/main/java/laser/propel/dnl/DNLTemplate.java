// Stand-in for the PROPEL property tool: the natural-language view of a property.
package laser.propel.dnl;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class DNLTemplate extends TreeEntity {
	public DNLTemplate(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitDNLTemplate(this);
	}
}
