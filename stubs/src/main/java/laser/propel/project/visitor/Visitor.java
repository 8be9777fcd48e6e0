// Stand-in for the PROPEL property tool: a visitor over the project tree.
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

public interface Visitor {
	void visitAlphabet(Alphabet a);
	void visitProject(Project p);
	void visitPropertyTemplate(PropertyTemplate p);
	void visitAbsenceBehaviorTemplate(AbsenceBehaviorTemplate b);
	void visitAlternative(Alternative a);
	void visitBlankBehaviorTemplate(BlankBehaviorTemplate b);
	void visitDNLTemplate(DNLTemplate t);
	void visitDNLTemplateComponent(DNLTemplateComponent c);
	void visitExistenceBehaviorTemplate(ExistenceBehaviorTemplate b);
	void visitFormalParameter(FormalParameter f);
	void visitOption(Option o);
	void visitOptionSetting(OptionSetting o);
	void visitPrecedenceBehaviorTemplate(PrecedenceBehaviorTemplate b);
	void visitResponseBehaviorTemplate(ResponseBehaviorTemplate b);
	void visitScopeTemplate(ScopeTemplate s);
	void visitSpecifiedEvent(SpecifiedEvent e);
	void visitSynonym(Synonym s);
}
