package laser.littlejil.analysis.verification.trace.test;

/**
 * This interface collects all constants used in test classes under laser.littlejil.analysis.verification.trace 
 */
public interface NameConstants {
	/**
	 * Each event name is a step name followed by the step state that its binding in
	 * EventDefinitionsBuilder matches.
	 */
	public static final String EVENT1 = "leaf1 posted";
	public static final String EVENT2 = "leaf2 retracted";
	public static final String EVENT3 = "leaf3 retracted";
	public static final String STEP_NAME1 = "leaf1";
	public static final String STEP_NAME2 = "leaf2";
	public static final String STEP_NAME3 = "leaf3";
	
	public static final String ROOT_NAME = "root";
}
