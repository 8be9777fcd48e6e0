/*
 * Turns each node of a findpath Path into a trace event named after the last part of that node's
 * label, skipping labels that filter rejects. The kept events are wrapped in a FlaversTrace in
 * path order.
 */
package laser.littlejil.analysis.verification.trace;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import laser.littlejil.analysis.trace.ITraceEvent;
import laser.littlejil.analysis.trace.ITraceEventFactory;

import laser2.alphabet.Label;
import laser2.flavers.findpath.Path;
import laser2.flavers.findpath.PathNode;

public class FlaversTraceParser {
	
	public FlaversTraceParser(ITraceEventFactory eventFactory) { 
		eventFactory_ = eventFactory;
	}
	
	public FlaversTrace parse (Path path) {
		Enumeration pathNodes = path.getPathNodes();
		List<ITraceEvent> events = new ArrayList<ITraceEvent>();
		while (pathNodes.hasMoreElements()) {
			PathNode pn = (PathNode)pathNodes.nextElement();
			Label label = pn.getTfgNode().getLabel();
			// Only the last part of the label is used as the event name.
			String eventName = filter(label.getPart(label.numberOfParts()-1));
			// A null result from filter means this node yields no event.
			if (eventName !=null) {
				events.add(eventFactory_.getTraceEvent(eventName, eventName));
			}
		}
		return new FlaversTrace(events);
	}
	
	/**
	 * Drops tau, start, end and join. A label containing '=' is kept only as an assignment to
	 * true, cut at its last '=': x=true becomes x, while x==true and x=false both give null. Any
	 * other label passes through unchanged.
	 */
	private String filter(String eventName) {
		if (eventName.equals("tau") || eventName.equals("start") || eventName.equals("end") || eventName.equals("join")) 
			return null;
		if (eventName.indexOf('=') >= 0) {
			if (eventName.endsWith("=true") && !eventName.endsWith("==true")) {
				return eventName.substring(0, eventName.lastIndexOf('='));
			} else {
				return null;
			}
		} 
		return eventName;
	}
	private ITraceEventFactory eventFactory_;
}
