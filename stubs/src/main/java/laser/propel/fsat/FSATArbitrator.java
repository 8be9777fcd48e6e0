// Stand-in for the PROPEL property tool: gives the FSA template of a property.
package laser.propel.fsat;

import laser.propel.property.PropertyTemplate;

public class FSATArbitrator {
	private PropertyTemplate template_;

	public FSATArbitrator(PropertyTemplate template) {
		template_ = template;
	}

	/** The stored templates have no epsilon transitions, so both forms are the same model. */
	public AbstractFSATViewModel getFSATemplate(boolean epsilonFree) {
		return template_.getFSATemplate();
	}
}
