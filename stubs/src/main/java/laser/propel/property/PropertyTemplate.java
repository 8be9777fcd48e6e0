// Stand-in for the PROPEL property tool: a property (a child of its alphabet) with its FSA template.
package laser.propel.property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import laser.propel.environment.PropelException;
import laser.propel.fsat.AbstractFSATViewModel;
import laser.propel.fsat.FSATStateInterface;
import laser.propel.fsat.FSATTransition;
import laser.propel.fsat.exception.NotFullyResolvedException.ErrorType;
import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.Visitor;
import laser.propel.property.alphabet.Alphabet;
import laser.propel.property.alphabet.FormalParameter;
import laser.propel.property.alphabet.SpecifiedEvent;

public class PropertyTemplate extends TreeEntity {
	private AbstractFSATViewModel fsat_;
	private List<SpecifiedEvent> secondary_ = new ArrayList<SpecifiedEvent>();

	public PropertyTemplate(String text, AbstractFSATViewModel fsat) {
		super(text);
		fsat_ = fsat;
	}

	public AbstractFSATViewModel getFSATemplate() {
		return fsat_;
	}

	/** the alphabet this property is a child of */
	public Alphabet getAlphabet() {
		return getParent() instanceof Alphabet ? (Alphabet) getParent() : null;
	}

	public void addSecondaryEvent(SpecifiedEvent e) {
		secondary_.add(e);
	}

	public Collection<SpecifiedEvent> getSecondaryEvents() {
		return secondary_;
	}

	/** @return the problems that keep the FSA template from being used; empty when resolved */
	public Collection<ErrorType> getResolutionStatus() {
		List<ErrorType> errors = new ArrayList<ErrorType>();
		Alphabet a = getAlphabet();
		if (a == null)
			errors.add(ErrorType.NO_ALPHABET);
		if (fsat_ == null) {
			errors.add(ErrorType.NO_FSA);
			return errors;
		}
		Set<FormalParameter> seen = new HashSet<FormalParameter>();
		for (FSATStateInterface s : fsat_.getStates())
			for (FSATTransition t : s.getAllOutgoingTransitions())
				for (FormalParameter p : t.getLabel().getContents())
					if (seen.add(p))
						try {
							for (SpecifiedEvent e : p.getAssociatedSpecifiedEvents())
								if (a != null && !a.getContents().contains(e))
									errors.add(ErrorType.EVENT_NOT_IN_ALPHABET);
						} catch (PropelException x) {
							errors.add(ErrorType.UNBOUND_PARAMETER);
						}
		return errors;
	}

	public void acceptVisitor(Visitor v) {
		v.visitPropertyTemplate(this);
	}
}
