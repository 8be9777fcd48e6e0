// Stand-in for the PROPEL property tool: the scope of a property.
package laser.propel.property.scope;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class ScopeTemplate extends TreeEntity {
	public ScopeTemplate(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitScopeTemplate(this);
	}
}
