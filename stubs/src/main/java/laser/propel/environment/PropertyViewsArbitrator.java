// Stand-in for the PROPEL property tool: sets up the property views (there are none here).
package laser.propel.environment;

public class PropertyViewsArbitrator {
	public static void initialize() {
	}
}
