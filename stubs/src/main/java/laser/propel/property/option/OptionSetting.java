// Stand-in for the PROPEL property tool: the chosen setting of a property option.
package laser.propel.property.option;

import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;

public class OptionSetting extends TreeEntity {
	public OptionSetting(String text) {
		super(text);
	}

	public void acceptVisitor(Visitor v) {
		v.visitOptionSetting(this);
	}
}
