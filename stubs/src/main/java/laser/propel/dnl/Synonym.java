// Stand-in for the PROPEL property tool: a synonym in the natural-language view.
package laser.propel.dnl;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class Synonym extends TreeEntity {
	public Synonym(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitSynonym(this);
	}
}
