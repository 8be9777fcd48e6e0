// Stand-in for the PROPEL property tool: a component of the natural-language view.
package laser.propel.dnl;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class DNLTemplateComponent extends TreeEntity {
	public DNLTemplateComponent(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitDNLTemplateComponent(this);
	}
}
