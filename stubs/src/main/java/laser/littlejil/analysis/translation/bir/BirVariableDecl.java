// Stand-in for the Bandera BIR toolset: BIR model, the declaration of a variable, with a comment ("" or starting with //).
package laser.littlejil.analysis.translation.bir;

public class BirVariableDecl {
	private BirVariable variable_;
	private String comments_;

	public BirVariableDecl(BirVariable variable, String comments) {
		variable_ = variable;
		comments_ = comments;
	}

	public String getName() {
		return variable_.getName();
	}

	public IVariableType getType() {
		return variable_.getType();
	}

	public String getComments() {
		return comments_;
	}
}
