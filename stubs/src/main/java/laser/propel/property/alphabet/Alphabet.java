// Stand-in for the PROPEL property tool: an alphabet; its children are its events and the properties over it.
package laser.propel.property.alphabet;

import java.util.List;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;
import laser.propel.property.PropertyTemplate;

public class Alphabet extends TreeEntity {
	public Alphabet(String name) {
		super(name);
	}

	public List<SpecifiedEvent> getContents() {
		return getChildren(SpecifiedEvent.class);
	}

	public List<PropertyTemplate> getAssociatedProperties() {
		return getChildren(PropertyTemplate.class);
	}

	public void acceptVisitor(Visitor v) {
		v.visitAlphabet(this);
	}
}
