/*
 * Converts event definitions to and from DialogSettings sections. save writes one child section
 * per event binding, holding the event name, the binding type, the step pattern as text and the
 * keys specific to that type. load reads each child section back, rebuilds the binding through
 * EventBindingFactory and passes it to EventDefinitions under its event name. The key strings and
 * enum names save writes are exactly the ones load reads, so a key renamed on one side must be
 * renamed on the other.
 */
package laser.littlejil.analysis.verification.configuration.xml;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.translation.configuration.StepPatternSerialization;
import laser.littlejil.analysis.translation.configuration.xml.XMLTags;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.configuration.binding.ChannelEventBinding;
import laser.littlejil.analysis.verification.configuration.binding.ChannelEventKind;
import laser.littlejil.analysis.verification.configuration.binding.EventBindingFactory;
import laser.littlejil.analysis.verification.configuration.binding.EventBindingType;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinition;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.configuration.binding.ExceptionEventBinding;
import laser.littlejil.analysis.verification.configuration.binding.IEventBinding;
import laser.littlejil.analysis.verification.configuration.binding.ParameterEventBinding;
import laser.littlejil.analysis.verification.configuration.binding.ParameterEventKind;
import laser.littlejil.analysis.verification.configuration.binding.StepStateEventBinding;

public class EventDefinitionsXML implements XMLTags {

	public static EventDefinitions load(EventDefinitions eds, 
			DialogSettings session) 
			throws ConfigurationFileException {

		// Section names are not read here; every child section is taken as one binding, whatever
		// it is called.
		for (DialogSettings s : session.getSections()) {
			String eventName = s.get("name");
			// Enum.valueOf throws IllegalArgumentException for text matching no constant, and
			// NullPointerException if get returns null for a missing key.
			EventBindingType type = EventBindingType
				.valueOf(s.get("type"));
			// The pattern is stored as the text of StepPattern.toString, so parse must accept that
			// form for the round trip to work.
			StepPattern sq = StepPatternSerialization.parse(s
					.get("step_pattern"));
			
			IEventBinding ed = null;
			if (type == EventBindingType.STEP_STATE) {
				String stateName = s.get("state");
				StepStateKind stepState = StepStateKind.valueOf(stateName);
				ed = EventBindingFactory.getInstance().newStepStateEventBinding(sq, stepState);
			} else if (type == EventBindingType.EXCEPTION_THROWING) {
				String exceptionName = s.get("exception_name");
				ed = EventBindingFactory.getInstance().newExceptionEventBinding(sq, exceptionName);
			} else if (type == EventBindingType.PARAMETER_DEF_USE) {
				String parameterName = s.get("parameter_name");
				String stateName = s.get("parameter_state");
				ParameterEventKind paraState = ParameterEventKind.valueOf(stateName);
				ed = EventBindingFactory.getInstance().newParameterEventBinding(sq, parameterName, paraState);
			} else if (type == EventBindingType.CHANNEL_SEND_RECEIVE) {
				String channelName = s.get("channel_name");
				String operationName = s.get("channel_operation");
				ChannelEventKind operation = ChannelEventKind.valueOf(operationName);
				ed = EventBindingFactory.getInstance().newChannelEventBinding(sq, channelName, operation);
			}
			// An event with several bindings was saved as several sections carrying the same name,
			// so each of them comes back through this call under that name.
			eds.addEventBinding(eventName, ed);
		}

		return eds;
	}

	public static void save(EventDefinitions eds, DialogSettings session) {

		for (EventDefinition eventDef: eds.getAllEventDefinitions()) {
			for (IEventBinding eb: eventDef.getAllBindings()) {
				// The section name is just the binding's hash code as text; load ignores it.
				DialogSettings s = new DialogSettings(Integer.toString(eb.hashCode()));
				s.put("name", eventDef.getEventName());
				s.put("type", eb.getType().toString());
				s.put("step_pattern", eb.getStepPattern().toString());
				EventBindingType type = eb.getType();
				// Each cast relies on getType matching the binding's class, for example STEP_STATE
				// for StepStateEventBinding.
				if (type == EventBindingType.STEP_STATE) {
					s.put("state", ((StepStateEventBinding)eb).getStepState().toString());
				} else if (type == EventBindingType.PARAMETER_DEF_USE) {
					s.put("parameter_name", ((ParameterEventBinding)eb).getParameterName());
					s.put("parameter_state", ((ParameterEventBinding)eb).getKind().toString());
				} else if (type == EventBindingType.EXCEPTION_THROWING) {
					s.put("exception_name", ((ExceptionEventBinding)eb).getExceptionFullName());
				} else if (type == EventBindingType.CHANNEL_SEND_RECEIVE) {
					s.put("channel_name", ((ChannelEventBinding)eb).getChannelName());
					s.put("channel_operation", ((ChannelEventBinding)eb).getKind().toString());
				}
				session.addSection(s);
			}
		}
		
	}

}
