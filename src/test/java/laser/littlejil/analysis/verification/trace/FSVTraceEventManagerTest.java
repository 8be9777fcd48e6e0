/*
 * Checks how FSVTraceEventManager turns step states of an unrolled process into named trace
 * events, and how a FlaversTrace goal consumes them. manager() translates the program with
 * BirTranslator, builds the manager from the translator's data structure map, and keeps the
 * program so step() can look up step instances by name; manager() therefore has to run before
 * step(). Events come from posted, finished (retracted or done) and terminated states. As the
 * expectations show, exception events appear only for steps that throw themselves, not for steps
 * an exception passes through or whose requisites throw.
 */
package laser.littlejil.analysis.verification.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import laser.juliette.jul.JarJulFile;
import laser.littlejil.analysis.trace.IGoalState;
import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.trace.ITraceEvent;
import laser.littlejil.analysis.trace.TraceEventFactory;
import laser.littlejil.analysis.trace.TraceEventList;
import laser.littlejil.analysis.trace.states.FinishedStepState;
import laser.littlejil.analysis.trace.states.PostedStepState;
import laser.littlejil.analysis.trace.states.ProcessState;
import laser.littlejil.analysis.trace.states.TerminatedStepState;
import laser.littlejil.analysis.translation.test.SimpleTranslationSetting;
import laser.littlejil.analysis.translation.translation.BirTranslator;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;
import laser.littlejil.analysis.translation.unrolling.ProcessUnrolling;
import laser.littlejil.analysis.verification.Fixtures;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.trace.test.EventDefinitionsBuilder;
import laser.littlejil.analysis.verification.trace.test.FlaversTraceBuilder;
import laser.littlejil.analysis.verification.trace.test.ProcessBuilder;

public class FSVTraceEventManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Passed both to the manager and to FlaversTraceBuilder, so the events and the goal come from
	 * the same factory.
	 */
	private TraceEventFactory factory_ = new TraceEventFactory();
	/**
	 * Set by manager() and searched by step(); calling step() before manager() would find it null.
	 */
	private ILJUnrolledProgram program_;

	/**
	 * translate() runs before getDataStructureMap() is read, because the manager is built from
	 * that map.
	 */
	private FSVTraceEventManager manager(ILJUnrolledProgram program, EventDefinitions eds) {
		program_ = program;
		BirTranslator translator = new BirTranslator(program);
		translator.translate();
		return new FSVTraceEventManager(eds, factory_, translator.getDataStructureMap());
	}

	/**
	 * Linear search by step name in which the first match wins. A missing name fails the test with
	 * that name as the message.
	 */
	private IStepInstance step(String name) {
		for (IStepInstance i : program_.getAllStepInstances()) {
			if (i.getStepName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * TraceEventList iterates as raw Objects, hence the cast to ITraceEvent.
	 */
	private static List<String> names(TraceEventList events) {
		List<String> names = new ArrayList<String>();
		for (Object e : events) {
			names.add(((ITraceEvent) e).getName());
		}
		return names;
	}

	@Test
	public void boundEventsOfAProcessStateReachTheTraceGoalInOrderOnly() throws Exception {
		// EventDefinitionsBuilder supplies the bound names, such as leaf1 posted and leaf2
		// retracted, that the expectations below use.
		FSVTraceEventManager manager = manager(ProcessBuilder.build(), EventDefinitionsBuilder.build());
		List<IStepState> states = Arrays.<IStepState>asList(new PostedStepState(step("leaf1")),
				new FinishedStepState(step("leaf2"), true), new FinishedStepState(step("leaf3"), true));
		// A ProcessState yields the events of its step states in list order. A FinishedStepState
		// built with true gives the retracted event.
		TraceEventList events = manager.getEvents(new ProcessState(states));
		assertEquals(Arrays.asList("leaf1 posted", "leaf2 retracted", "leaf3 retracted"), names(events));

		// The goal expects the three events in order. Its distance starts at 3, one per expected
		// event, and toString names the next event it expects.
		FlaversTrace goal = FlaversTraceBuilder.build(factory_);
		IGoalState state = goal.getInitState();
		assertEquals(3, goal.distance(state));
		assertEquals("leaf1 posted", goal.toString(state));
		// Feeding the whole batch at once reaches the accepting state, where no event is left to
		// name, so toString gives null.
		state = goal.next(state, events);
		assertTrue(((FlaversTraceGoalState) state).isAccepting());
		assertEquals(null, goal.toString(state));

		// leaf3 retracted first: leaf1 posted, expected first, is not in the batch.
		IGoalState violated = goal.next(goal.getInitState(), manager.getEvents(states.get(2)));
		assertTrue(((FlaversTraceGoalState) violated).isViolation());
		StringWriter out = new StringWriter();
		// print writes one expected event per line, and the regex joins those lines with commas
		// for the comparison.
		goal.print(new PrintWriter(out));
		assertEquals("leaf1 posted,leaf2 retracted,leaf3 retracted", out.toString().trim().replaceAll("\\s*\n", ","));
	}

	@Test
	public void terminationGivesTheExceptionEventAndCompletionTheDoneEvent() throws Exception {
		FSVTraceEventManager manager = manager(ProcessBuilder.build(), EventDefinitionsBuilder.build());
		// A terminated leaf gives exc_<step>_<exception>, and a finish without retraction gives
		// done_<step>. A retraction gives its bound name.
		IStepInstance leaf1 = step("leaf1");
		assertEquals(Arrays.asList("exc_leaf1_e1"),
				names(manager.getEvents(new TerminatedStepState(leaf1, leaf1.getExceptionInstances()))));
		assertEquals(Arrays.asList("done_leaf3"), names(manager.getEvents(new FinishedStepState(step("leaf3"), false))));
		assertEquals(Arrays.asList("leaf2 retracted"), names(manager.getEvents(new FinishedStepState(step("leaf2"), true))));
		// The root is no leaf: leaf1's exception passing through it gives no event.
		assertEquals(Arrays.asList(),
				names(manager.getEvents(new TerminatedStepState(step("root"), leaf1.getExceptionInstances()))));
	}

	@Test
	public void exceptionsOfARequisiteOrOfANonLeafStepItself() throws Exception {
		// Each two-space indent makes a child. root throws r and has the leaves a, b and c; a has
		// the prerequisite check, c has the postrequisite audit, and every step below root throws
		// e.
		File jul = Fixtures.write(tmp.getRoot(), "p.jul", "root sequential throws r\n  a leaf throws e pre check\n    check leaf throws e\n  b leaf throws e\n"
				+ "  c leaf throws e post audit\n    audit leaf throws e\n");
		ILJUnrolledProgram program = new ProcessUnrolling().unroll(new JarJulFile(jul).getProgram(),
				new SimpleTranslationSetting(null, ""));
		// The event definitions are empty, so only the built-in exc_ and done_ names can come out.
		FSVTraceEventManager manager = manager(program, new EventDefinitions());
		IStepInstance a = step("a");
		IStepInstance root = step("root");
		// a's e is thrown by its prerequisite, c's by its postrequisite, which the translation handles itself.
		assertEquals(Arrays.asList(), names(manager.getEvents(new TerminatedStepState(a, a.getExceptionInstances()))));
		assertEquals(Arrays.asList(), names(manager.getEvents(new TerminatedStepState(step("c"), step("c").getExceptionInstances()))));
		assertEquals(Arrays.asList("exc_b_e"),
				names(manager.getEvents(new TerminatedStepState(step("b"), step("b").getExceptionInstances()))));
		// Unlike an exception that only passes through the root, the root's own r does give an
		// event.
		assertEquals(Arrays.asList("exc_root_r"),
				names(manager.getEvents(new TerminatedStepState(root, root.getExceptionInstances()))));
	}
}
