package laser.littlejil.analysis.verification.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import laser.littlejil.analysis.translation.utils.NameUtils;
import laser.propel.dnl.Alternative;
import laser.propel.dnl.DNLTemplate;
import laser.propel.dnl.DNLTemplateComponent;
import laser.propel.dnl.Synonym;
import laser.propel.environment.PropelException;
import laser.propel.environment.PropertyViewsArbitrator;
import laser.propel.fsat.AbstractFSATViewModel;
import laser.propel.fsat.FSATArbitrator;
import laser.propel.fsat.FSATStateInterface;
import laser.propel.fsat.FSATTransition;
import laser.propel.fsat.FSATTransitionLabel;
import laser.propel.fsat.MultiLabelItem;
import laser.propel.fsat.exception.NotFullyResolvedException;
import laser.propel.project.Project;
import laser.propel.project.TreeEntity;
import laser.propel.project.visitor.DeserializationCleanupVisitor;
import laser.propel.project.visitor.Visitor;
import laser.propel.property.PropertyTemplate;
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

import laser2.alphabet.Alphabet;
import laser2.alphabet.DuplicateLabel;
import laser2.alphabet.InvalidLabel;
import laser2.alphabet.Label;
import laser2.fsa.Fsa;
import laser2.fsainterface.FsaError;
import laser2.fsainterface.FsaStateInterface;

public class PropelProject {
	private String projectFileName_;
	private Project project_;
	private Map<String, PropertyTemplate> propertyMap_;
	
	
	public PropelProject(String projectFileName) {
		projectFileName_ = projectFileName;
	}
	
	public void resolve() throws Exception
    {
        /* Construct a stream attached to the file provided by the current file name */
        try (FileInputStream fis = new FileInputStream(new File(projectFileName_));
        		ObjectInputStream in = new ObjectInputStream(fis)) {
        	/* Now we read the project (the beast which started it all) from the stream */
        	project_ = (Project)(in.readObject());
        	/* After deserializing all of the objects the references from transient fields are not setup. The Deserialized Cleanup Visitor will
        	restore these references */
        	project_.acceptVisitor(new DeserializationCleanupVisitor());
        	project_.acceptVisitor(new PropertyTemplatesCollector());
        }
    }
	
	private boolean silentResolve(){
		try
		{
			resolve();
		}
		catch(Exception e){
			// An unreadable project has no properties.
			propertyMap_ = new HashMap<String, PropertyTemplate>();
			return false;
		}
		return true;
	}
	
	
	private class PropertyTemplatesCollector implements Visitor{
    	PropertyTemplatesCollector() {
			super();
			propertyMap_ = new HashMap<String, PropertyTemplate>();
		}

		@Override
		public void visitAlphabet(laser.propel.property.alphabet.Alphabet a) {
			for (TreeEntity child : a.getAssociatedProperties())
	        	child.acceptVisitor(this);			
		}

		@Override
		public void visitProject(Project ptp) {
			for (TreeEntity child : ptp.getChildren())
	        	child.acceptVisitor(this);
		}

		@Override
		public void visitPropertyTemplate(PropertyTemplate ptp) {
			propertyMap_.put(ptp.getText(), ptp);		
		}

		@Override
		public void visitAbsenceBehaviorTemplate(AbsenceBehaviorTemplate abi) {			
		}

		@Override
		public void visitAlternative(Alternative a) {			
		}

		@Override
		public void visitBlankBehaviorTemplate(BlankBehaviorTemplate bbi) {
			
		}

		@Override
		public void visitDNLTemplate(DNLTemplate dnlt) {
			
		}

		@Override
		public void visitDNLTemplateComponent(DNLTemplateComponent dnltc) {
			
		}

		@Override
		public void visitExistenceBehaviorTemplate(ExistenceBehaviorTemplate ebi) {
			
		}

		@Override
		public void visitFormalParameter(FormalParameter fp) {
			
		}

		@Override
		public void visitOption(Option o) {
			
		}

		@Override
		public void visitOptionSetting(OptionSetting os) {
			
		}

		@Override
		public void visitPrecedenceBehaviorTemplate(
				PrecedenceBehaviorTemplate pbi) {
			
		}

		@Override
		public void visitResponseBehaviorTemplate(
				ResponseBehaviorTemplate rbi) {
			
		}

		@Override
		public void visitScopeTemplate(ScopeTemplate st) {
			
		}

		@Override
		public void visitSpecifiedEvent(SpecifiedEvent se) {
			
		}

		@Override
		public void visitSynonym(Synonym s) {
			
		}
    	
    }
	
	public boolean existProperty(String propertyName){
		if (propertyMap_ == null){
			silentResolve();
		}
		if (propertyMap_.get(propertyName) != null)
			return true;
		return false;
	}
	
	public Collection<String> getAllPropertyNames() {
		if (propertyMap_ == null){
			silentResolve();
		}
		
		return propertyMap_.keySet();
	}
	
	public PropertyTemplate getPropertyByName(String propertyName){
		if (propertyMap_ == null){
			silentResolve();
		}
		return propertyMap_.get(propertyName);		
	}

	public String getName() {
		return projectFileName_;
	}
	
	public  List<IPropertyEvent> getPropertyEvents (String propertyName){
		List<IPropertyEvent> events  = new ArrayList<IPropertyEvent>();
		PropertyTemplate property = getPropertyByName(propertyName);
		if (property == null)
				return events;
		
		Collection<SpecifiedEvent> secondary = property.getSecondaryEvents();
		for (SpecifiedEvent e: property.getAlphabet().getContents())
		{	
			if (secondary.contains(e))
				events.add(PropertyEvent.getPropertyEvent(e.getText(),e.getComment(), false));
			else
				events.add(PropertyEvent.getPropertyEvent(e.getText(),e.getComment(), true));			
		}		
		return events;
	}

	public Project getProject() {
		if (project_ == null)
			silentResolve();
		return project_;
	}


	public void exportPropertyToPer(String propertyName, String fileName, String dirName) throws DuplicateLabel, InvalidLabel, NotFullyResolvedException, FsaError, IOException
	{
		PropertyTemplate property = getPropertyByName(propertyName);
		Fsa fsa =createFSA(property);  
		fsa.toDot(dirName + System.getProperty("file.separator") + fileName, true, false);
	}

    /**
     * Make an fsa from one propel property template
     * 
     * @param pTemplate the propel property template that is being converted
     * 
     * @return the propel property template converted to an "fsa" object
     * @throws InvalidLabel 
     * @throws DuplicateLabel 
     * @throws FsaError 
     * @throws NotFullyResolvedException 
     */
    private Fsa createFSA(PropertyTemplate pTemplate) throws DuplicateLabel, InvalidLabel, FsaError, NotFullyResolvedException {
    	Collection<NotFullyResolvedException.ErrorType> errors = pTemplate.getResolutionStatus();
        if (errors.size() == 0) {
            // Now that we know the property is fully resolved, we can load the alphabet into our Alphabet structure
        	Alphabet alphabet = new Alphabet();
        	Set<String> labels = new HashSet<String>(); 
        	for (SpecifiedEvent se : pTemplate.getAlphabet().getContents()) {
        		alphabet.addLabel(convertLabelToOutputFormat(se.getText()));
        		labels.add(se.getText());
        	}
            /* Using the newly filled alphabet, we make a new Fsa */
        	Fsa fsa = new Fsa(alphabet);
            AbstractFSATViewModel ptModel = null;
            /* Construct the epsilon free version of the property template */
            FSATArbitrator fsatArb = new FSATArbitrator(pTemplate);
    		PropertyViewsArbitrator.initialize();
    		ptModel = fsatArb.getFSATemplate(true);
            ptModel.updateRepresentation();
            fsa.setName(NameUtils.filterName(ptModel.getName()));
            /* Now we get the states of the property template so that we can begin adding states to the Java object */
            Collection<FSATStateInterface> ptStates = ptModel.getStates();
            FsaStateInterface currentFSAState = null;
// keys: property template state name, value: FSA state ID
            HashMap<String, Integer> stateIDMap = new HashMap<String, Integer>();
            StringBuffer sb = new StringBuffer();
            sb.append((char)176); // label the FSAT code uses for "any event"
            String anyEventLabel = new String(sb); 
            for (FSATStateInterface currentTemplateState : ptStates) {
            	currentTemplateState.updateRepresentation();
            	currentFSAState = fsa.createFsaState();
            	/* If this state is an accept state then we set it accordingly */
                if (currentTemplateState.isAccepting()) {
                	currentFSAState.setIsAccept(true);
                }
                /* Here we check to see if we just stumbled upon the start state */
                if (currentTemplateState.isStartState()) {
                	fsa.setStartState(currentFSAState);
                }
                /* Now we store a mapping from the new state to the state from the property template */
                stateIDMap.put(currentTemplateState.toString(), currentFSAState.getID());
                currentFSAState.setName("" + currentFSAState.getID());
            }
            /* Now we want to get a collection of all of the states. Since this is the set of the Legato states now, we
             * have to retrieve the states using the mapping between them (currentTemplateState to currentFSAState)
             */
            for (FSATStateInterface currentTemplateState : ptStates) {
            	currentFSAState = fsa.getStateWithID(stateIDMap.get(currentTemplateState.toString()));
            	 /* Finally, we retrieve the outgoing transitions so that we can add these transitions to the state in question */
                Collection<FSATTransition> outTransitions = currentTemplateState.getAllOutgoingTransitions();
                for (FSATTransition transition : outTransitions) {
                	transition.updateRepresentation();
                	/* Make sure that we only add the transition if it is an existing one */
                	if (transition.doesExist()) {
                		transition.getLabel().updateRepresentation();
                		/* First we retrieve the destination state from the property template and use the state mapping
                		 * in order to retrieve the corresponding Legato state */
                		FSATStateInterface destinationTemplateState = transition.getDestination();
                		FsaStateInterface destinationFSAState = fsa.getStateWithID(stateIDMap.get(destinationTemplateState.toString()));                		
                		/* Then we retrieve the label from the transition, so that we can get the name of the label and add it to the 
                		 * list of labels in the Legato Fsa (each label has a name and type parameter) */
                		FSATTransitionLabel transLabel = ((MultiLabelItem)transition.getLabel().getVisibleItems().get(0)).getLabel();
                		if (transLabel.toString().equals(anyEventLabel)){
                			for (String label : labels){
                				addTransition(currentFSAState, convertLabelToOutputFormat(label), destinationFSAState);
                			}
                		}
                		else
                		if (transLabel.isComplement()){
                			Set<String> labels2 = (Set<String>)(((HashSet<String>)labels).clone());
                			for (SpecifiedEvent se : getSpecifiedEvents(transLabel)){
                				labels2.remove(se.getText());
                			}
                			for (String label : labels2){
                				addTransition(currentFSAState, convertLabelToOutputFormat(label), destinationFSAState);
                			}
                		}
                		else {
                			for (SpecifiedEvent se : getSpecifiedEvents(transLabel)){
                				addTransition(currentFSAState, convertLabelToOutputFormat(se.getText()), destinationFSAState);
                			}
                		}			
                	}
                }
            }  
            return fsa;
        } else {
            throw new NotFullyResolvedException(errors);
        }
    }
   
    static private void addTransition(FsaStateInterface fromState, laser2.alphabet.Label theLabel, FsaStateInterface toState) throws FsaError{
		fromState.createFsaTransition(theLabel, toState);
	}
    
    static private Label convertLabelToOutputFormat(String label) throws InvalidLabel{
		Vector<String> parts = new Vector<String>();
		parts.add(".");
		parts.add("GLOBAL");
		parts.add(NameUtils.filterName(label));
		Label l = new Label(parts); 
		return l;
	}
	private static List<SpecifiedEvent> getSpecifiedEvents(FSATTransitionLabel transLabel)
	{
		ArrayList<SpecifiedEvent> specifiedEvents = new ArrayList<SpecifiedEvent>();
		for (FormalParameter fp : transLabel.getContents()){
			try
			{
				specifiedEvents.addAll(fp.getAssociatedSpecifiedEvents());
			}
			catch(PropelException pe)
			{
				throw new RuntimeException(pe);
			}
		}
		return specifiedEvents;
	}
}
