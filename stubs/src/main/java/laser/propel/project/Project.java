// Stand-in for the PROPEL property tool: the root of a saved project (its children are alphabets).
package laser.propel.project;

import laser.propel.project.visitor.Visitor;

public class Project extends TreeEntity {
	public Project(String name) {
		super(name);
	}

	public void acceptVisitor(Visitor v) {
		v.visitProject(this);
	}
}
