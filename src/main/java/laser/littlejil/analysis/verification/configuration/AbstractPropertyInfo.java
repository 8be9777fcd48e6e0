/*
 * Gives every property description the same equality and printing: two descriptions match when
 * their format, file name and property name all agree.
 */
package laser.littlejil.analysis.verification.configuration;

public abstract class AbstractPropertyInfo implements IPropertyInfo {
	protected AbstractPropertyInfo() {
		super();
	}


	@Override
	public abstract Object clone();


	/**
	 * Null-tolerant string match: it is true for two equal strings or for two nulls, and false
	 * when only one side is null.
	 */
	protected boolean equals(String str1, String str2) {
		if (str1 != null)
			return str1.equals(str2);
		if (str2 != null)
			return str2.equals(str1);
		if (str1 == str2)
			return true;
		return false;
	}

	@Override
	public boolean equals(IPropertyInfo propInfo) {
		if (propInfo == null)
			return false;
		if (this.getPropertyFormat() != propInfo.getPropertyFormat())
			return false;

		if (!equals(this.getFileName(), propInfo.getFileName()))
			return false;

		if (!equals(this.getPropertyName(), propInfo.getPropertyName()))
			return false;

		return true;
	}


	/**
	 * With no file name set, it falls back to Object's identity text.
	 */
	@Override
	public String toString() {
		if (this.getFileName() == null){
			return super.toString();
		}
		return this.getFileName();
	}
}
