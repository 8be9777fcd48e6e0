// Stand-in for the PROPEL property tool: restores the transient parent links after deserialization.
package laser.propel.project.visitor;

import laser.propel.dnl.Alternative;
import laser.propel.dnl.DNLTemplate;
import laser.propel.dnl.DNLTemplateComponent;
import laser.propel.dnl.Synonym;
import laser.propel.project.Project;
import laser.propel.property.PropertyTemplate;
import laser.propel.property.alphabet.Alphabet;
import laser.propel.property.alphabet.FormalParameter;
import laser.propel.property.alphabet.SpecifiedEvent;
import laser.propel.property.behavior.AbsenceBehaviorTemplate;
import laser.propel.property.behavior.BlankBehaviorTemplate;
import laser.propel.property.behavior.ExistenceBehaviorTemplate;
import laser.propel.property.behavior.PrecedenceBehaviorTemplate;
import laser.propel.property.behavior.ResponseBehaviorTemplate;
import laser.propel.property.option.Option;
import laser.propel.property.option.OptionSetting;
import laser.propel.property.scope.ScopeTemplate;
import laser.propel.project.TreeEntity;

public class DeserializationCleanupVisitor implements Visitor {
	private void restore(TreeEntity e) {
		for (TreeEntity c : e.getChildren()) {
			c.setParent(e);
			c.acceptVisitor(this);
		}
	}

	public void visitAlphabet(Alphabet e) { restore(e); }
	public void visitProject(Project e) { restore(e); }
	public void visitPropertyTemplate(PropertyTemplate e) { restore(e); }
	public void visitAbsenceBehaviorTemplate(AbsenceBehaviorTemplate e) { restore(e); }
	public void visitAlternative(Alternative e) { restore(e); }
	public void visitBlankBehaviorTemplate(BlankBehaviorTemplate e) { restore(e); }
	public void visitDNLTemplate(DNLTemplate e) { restore(e); }
	public void visitDNLTemplateComponent(DNLTemplateComponent e) { restore(e); }
	public void visitExistenceBehaviorTemplate(ExistenceBehaviorTemplate e) { restore(e); }
	public void visitFormalParameter(FormalParameter e) { restore(e); }
	public void visitOption(Option e) { restore(e); }
	public void visitOptionSetting(OptionSetting e) { restore(e); }
	public void visitPrecedenceBehaviorTemplate(PrecedenceBehaviorTemplate e) { restore(e); }
	public void visitResponseBehaviorTemplate(ResponseBehaviorTemplate e) { restore(e); }
	public void visitScopeTemplate(ScopeTemplate e) { restore(e); }
	public void visitSpecifiedEvent(SpecifiedEvent e) { restore(e); }
	public void visitSynonym(Synonym e) { restore(e); }
}
