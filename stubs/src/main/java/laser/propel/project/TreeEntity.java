// Stand-in for the PROPEL property tool: a node of the serializable project tree.
package laser.propel.project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import laser.propel.project.visitor.Visitor;

public abstract class TreeEntity implements Serializable {
	private String text_;
	private List<TreeEntity> children_ = new ArrayList<TreeEntity>();
	private transient TreeEntity parent_;

	protected TreeEntity(String text) {
		text_ = text;
	}

	public String getText() {
		return text_;
	}

	public List<TreeEntity> getChildren() {
		return children_;
	}

	public void addChild(TreeEntity child) {
		children_.add(child);
		child.parent_ = this;
	}

	public TreeEntity getParent() {
		return parent_;
	}

	public void setParent(TreeEntity parent) {
		parent_ = parent;
	}

	protected <T> List<T> getChildren(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (TreeEntity c : children_)
			if (type.isInstance(c))
				result.add(type.cast(c));
		return result;
	}

	public abstract void acceptVisitor(Visitor v);

	public String toString() {
		return text_;
	}
}
