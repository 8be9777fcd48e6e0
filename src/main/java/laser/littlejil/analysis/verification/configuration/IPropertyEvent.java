package laser.littlejil.analysis.verification.configuration;

public interface IPropertyEvent {
	public String getName();
	public String getDescription();
	/**
	 * 
	 * @return Is this a primary event?
	 * If yes then all resources refereced in an event must be visible and must be allowed by the property itself (only in case of QRE)
	 * If no then resources referenced by a secondary event do not need to be visible and these events are allowed by the property (only in case of QRE)
	 */
	public boolean isPrimary();
}
