// Stand-in for the Bandera BIR toolset: BIR model, a variable.
package laser.littlejil.analysis.translation.bir;

public class BirVariable {
	private String name_;
	private IVariableType type_;

	public BirVariable(String name, IVariableType type) {
		name_ = name;
		type_ = type;
	}

	public String getName() {
		return name_;
	}

	public IVariableType getType() {
		return type_;
	}
}
