package laser.littlejil.analysis.verification.flavers.zdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.ksu.cis.bandera.bir.Location;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.bir.Transformation;
import laser.littlejil.analysis.trace.TraceEventFactory;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.LJProcessFileInfo;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.verification.Fixtures;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerifierType;
import laser.littlejil.analysis.verification.configuration.binding.EventBindingFactory;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.flavers.analysis.LittleJilArtifactBuilder;
import laser.littlejil.analysis.verification.flavers.trace.FlaversPathSimplifier;
import laser.littlejil.analysis.verification.trace.FlaversTraceParser;
import laser.littlejil.analysis.verification.translation.VerificationTranslator;
import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.analysis.AnalysisException;
import laser2.flavers.analysis.AnalysisResults;
import laser2.flavers.analysis.PropertyResult;
import laser2.flavers.findpath.FindPathResults;
import laser2.flavers.findpath.Path;
import laser2.flavers.findpath.PathNode;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.flavers.indexedproperty.IndexedProperty;
import laser2.flavers.java.tfg.JavaTfg;
import laser2.flavers.tuple.Tuple;
import laser2.graph.tfg.TfgNodeInterface;
import laser2.util.argument.Arguments;

public class ZddVerifierTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File out_;

	/** Translates the fixture process with the property, and builds its analysis problem as FLAVERS does. */
	private AbstractAnalysisProblem problem(File property, File... constraints) throws Exception {
		VerificationTranslator translator = new VerificationTranslator(
				Fixtures.setting(tmp.getRoot(), VerifierType.FLAVERS, property, constraints));
		translator.translate();
		out_ = new File(tmp.getRoot(), "out");
		return build(out_.getPath(), "flavers.config");
	}

	/** Builds the analysis problem of a config in the tests directory under out, as FLAVERS does. */
	private static AbstractAnalysisProblem build(String out, String config) throws Exception {
		LittleJilArtifactBuilder builder = new LittleJilArtifactBuilder();
		builder.setPath(out);
		return builder.buildAnalysisProblem(builder.getTestCaseParser().parse(new File(out, "tests/" + config).getPath()));
	}

	/** The verdict on the property for a process of its own, with the given events. */
	private PropertyResult verdict(String process, EventDefinitions events, File property) throws Exception {
		VerificationSetting setting = Fixtures.setting(tmp.getRoot(), VerifierType.FLAVERS, property);
		setting.setProcessInfo(new LJProcessFileInfo(Fixtures.write(tmp.getRoot(), "p.jul", process).getPath(), "p"));
		setting.setEventDefinitions(events);
		new VerificationTranslator(setting).translate();
		return verify(build(setting.getOutputDir(), "flavers.config"), null, false).getResult(0).getResult();
	}

	/** Events over step states, given as name, step, state triples. */
	private static EventDefinitions states(String... triples) {
		EventDefinitions events = new EventDefinitions();
		for (int i = 0; i < triples.length; i += 3) {
			events.addEventBinding(triples[i], EventBindingFactory.getInstance()
					.newStepStateEventBinding(new StepPattern(triples[i + 1]), StepStateKind.valueOf(triples[i + 2])));
		}
		return events;
	}

	private static AnalysisResults verify(AbstractAnalysisProblem problem, String option, boolean value) throws Exception {
		ZddVerifierWithConterExamplePath verifier = new ZddVerifierWithConterExamplePath();
		Arguments args = verifier.getArguments();
		if (option != null) {
			args.getArgument(option).setBooleanValue(value);
		}
		verifier.initialize(problem, args);
		return verifier.verify();
	}

	private File precedes(String name, String first, String second) throws Exception {
		return Fixtures.precedes(tmp.getRoot(), name, first, second);
	}

	@Test
	public void keptPropertyIsConclusiveAndABrokenOneGivesACounterexample() throws Exception {
		AnalysisResults kept = verify(problem(precedes("kept.per", "l1p", "x")), null, false);
		assertEquals(PropertyResult.CONCLUSIVE, kept.getResult(0).getResult());
		StringWriter statistics = new StringWriter();
		kept.getStatistics().print(statistics);
		assertTrue(statistics.toString(), statistics.toString().contains("Max Referred ZDD Nodes:"));
		assertTrue(statistics.toString().contains("Max Depth:"));

		AbstractAnalysisProblem problem = problem(precedes("broken.per", "l1p", "l3"));
		AnalysisResults broken = verify(problem, null, false);
		assertEquals(PropertyResult.INCONCLUSIVE, broken.getResult(0).getResult());
		List<PathNode> nodes = Collections.list(((FindPathResults) broken).getPath().getPathNodes());
		assertSame(problem.getTfg().getInitialNode(), nodes.get(0).getTfgNode());
		assertSame(problem.getTfg().getFinalNode(), nodes.get(nodes.size() - 1).getTfgNode());
	}

	@Test
	public void verdictsFollowEveryEventChoiceAndHandlerUse() throws Exception {
		// Two events at b's completion: the second one happens too, and b may complete before a.
		assertEquals(PropertyResult.INCONCLUSIVE, verdict("root parallel\n  a leaf\n  b leaf\n",
				states("bDone", "b", "COMPLETED", "aDone", "a", "COMPLETED", "bAlso", "b", "COMPLETED"),
				precedes("p1.per", "aDone", "bAlso")));
		// A choice posts every alternative, and retracts those not taken, the last one too.
		String choice = "root sequential\n  c choice\n    a leaf\n    b leaf\n  z leaf\n";
		assertEquals(PropertyResult.INCONCLUSIVE, verdict(choice, states("bR", "b", "RETRACTED"),
				Fixtures.write(tmp.getRoot(), "p2.per", "digraph \"p2\" {\n\t// alphabet {., GLOBAL, bR}\n"
						+ "\tinit [shape=point];\n\tinit -> 0;\n\t0 [label=\"0\", shape=doublecircle];\n}\n")));
		assertEquals(PropertyResult.CONCLUSIVE, verdict(choice, states("bP", "b", "POSTED", "zP", "z", "POSTED"),
				precedes("p3.per", "bP", "zP")));
		// A handler used by a and by b goes on after the step that threw, not after the other one.
		assertEquals(PropertyResult.CONCLUSIVE, verdict("root sequential handles e:h:continue\n  a leaf throws e\n"
				+ "  b leaf throws e\n  c leaf\n  h leaf\n", states("bP", "b", "POSTED", "cP", "c", "POSTED"),
				precedes("p4.per", "bP", "cP")));
	}

	@Test
	public void eachOptionGivesTheSameVerdicts() throws Exception {
		AbstractAnalysisProblem kept = problem(precedes("kept.per", "l1p", "x"));
		AbstractAnalysisProblem broken = problem(precedes("broken.per", "l1p", "l3"));
		for (String[] option : new String[][] { { ZddVerifierWithConterExamplePath.NODECOUNT, "true" },
				{ ZddVerifierWithConterExamplePath.SORT, "false" }, { ZddVerifierWithConterExamplePath.REMOVETAU, "false" } }) {
			boolean value = Boolean.parseBoolean(option[1]);
			assertEquals(option[0], PropertyResult.CONCLUSIVE, verify(kept, option[0], value).getResult(0).getResult());
			AnalysisResults results = verify(broken, option[0], value);
			assertEquals(option[0], PropertyResult.INCONCLUSIVE, results.getResult(0).getResult());
			assertNotNull(((FindPathResults) results).getPath());
		}
	}

	@Test
	public void constraintsPruneCrashedPathsAndViolationsNeedAcceptingConstraints() throws Exception {
		File broken = precedes("broken.per", "l1p", "l3");
		// The same order as a context constraint: the paths that break it crash and are dropped.
		assertEquals(PropertyResult.CONCLUSIVE,
				verify(problem(broken, precedes("order.per", "l1p", "l3")), null, false).getResult(0).getResult());
		// A constraint left non-accepting by l3, which every run takes: no violation is accepted.
		File noL3 = Fixtures.write(tmp.getRoot(), "nol3.per", "digraph \"nol3\" {\n\t// alphabet {., GLOBAL, l3}\n"
				+ "\tinit [shape=point];\n\tinit -> 0;\n\t0 [label=\"0\", shape=doublecircle];\n\t1 [label=\"1\", shape=circle];\n"
				+ "\t0 -> 1 [label=\"{., GLOBAL, l3}\"];\n\t1 -> 1 [label=\"{., GLOBAL, l3}\"];\n}\n");
		assertEquals(PropertyResult.CONCLUSIVE, verify(problem(broken, noL3), null, false).getResult(0).getResult());
		// l3 first crashes the property with the constraint left in 0; l1p first ends in the violation 1 with the
		// constraint accepting: the later violating state is tried too.
		File ends = fsa("ends.per", "0", "0 l1p 1", "1 l3 1", "1 l1p 1");
		File l3ThenL1p = fsa("l3l1p.per", "1", "0 l1p 0", "0 l3 1", "1 l1p 0");
		assertEquals(PropertyResult.INCONCLUSIVE, verify(problem(ends, l3ThenL1p), null, false).getResult(0).getResult());
	}

	@Test
	public void myResetAfterCountStartsAnew() throws Exception {
		AbstractAnalysisProblem problem = problem(precedes("kept.per", "l1p", "x"));
		JavaTfg tfg = (JavaTfg) problem.getTfg();
		IndexedProperty property = new IndexedProperty(problem.getProperties()[0], tfg);
		ZddFactorySingle f = new ZddFactorySingle(problem.getTupleManager(), new IndexedFsa[] { property }, tfg, null);
		Tuple start = problem.getTupleManager().makeTuple(new IndexedFsaState[] { property.getStartState() });
		TfgNodeInterface[] nodes = { tfg.getNodeWithID(0), tfg.getNodeWithID(1), tfg.getNodeWithID(2) };
		assertEquals(2, f.count(f.union(f.makeTuple(start, nodes[0]), f.makeTuple(start, nodes[1]))));
		f.myReset();
		// The same slots now hold single tuples: no count of the old diagram is kept.
		f.makeTuple(start, nodes[0]);
		f.makeTuple(start, nodes[1]);
		assertEquals(1, f.count(f.makeTuple(start, nodes[2])));
	}

	@Test
	public void twoPropertiesAreRefused() throws Exception {
		problem(precedes("broken.per", "l1p", "l3"));
		Fixtures.precedes(new File(out_, "properties"), "kept.per", "l1p", "x");
		File config = new File(out_, "tests/flavers.config");
		Fixtures.write(config.getParentFile(), "two.config",
				new String(java.nio.file.Files.readAllBytes(config.toPath())) + "property kept.per true\n");
		AbstractAnalysisProblem two = build(out_.getPath(), "two.config");
		try {
			verify(two, null, false);
			fail();
		} catch (AnalysisException e) {
			assertTrue(e.getMessage().contains("one property"));
		}
	}

	/** A PER file over the events of its first two moves "from event to", with states 0 (the start) and 1, those named accepting. */
	private File fsa(String name, String accepting, String... moves) throws Exception {
		StringBuilder text = new StringBuilder("digraph \"" + name + "\" {\n");
		for (String event : new String[] { moves[0].split(" ")[1], moves[1].split(" ")[1] }) {
			text.append("\t// alphabet {., GLOBAL, " + event + "}\n");
		}
		text.append("\tinit [shape=point];\n\tinit -> 0;\n");
		for (String state : new String[] { "0", "1" }) {
			text.append("\t" + state + " [label=\"" + state + "\", shape=" + (accepting.contains(state) ? "doublecircle" : "circle") + "];\n");
		}
		for (String move : moves) {
			String[] m = move.split(" ");
			text.append("\t" + m[0] + " -> " + m[2] + " [label=\"{., GLOBAL, " + m[1] + "}\"];\n");
		}
		return Fixtures.write(tmp.getRoot(), name, text.append("}\n").toString());
	}

	/** The simplified counterexample of the property, with the ids of its TFG nodes. */
	private Path simplified(File property, List<Integer> ids) throws Exception {
		Path path = new FlaversPathSimplifier(((FindPathResults) verify(problem(property), null, false)).getPath()).simplify();
		for (Object n : Collections.list(path.getPathNodes())) {
			ids.add(((PathNode) n).getTfgNode().getID());
		}
		return path;
	}

	@Test
	public void counterexampleSimplifiesToTheNodesRelatedToItsEnd() throws Exception {
		// c after l3 crashes. The path runs root 0 1, starts 3 4 5, leaf1 12 13 15 (l1p, e) 16 (end), join 6,
		// leaf2 17 18, leaf3 21 22 23 (l3), leaf2 19 (c): the root's nodes and leaf1's end share no task or
		// alphabet with c or with a node kept after them, and are dropped.
		List<Integer> ids = new ArrayList<Integer>();
		Path crash = simplified(fsa("crash.per", "01", "0 l3 1", "0 c 0", "1 l3 1"), ids);
		assertEquals(Arrays.asList(25, 12, 13, 15, 17, 18, 21, 22, 23, 19), ids);
		assertEquals(Arrays.asList("l1p", "e", "l3", "c"), names(new FlaversTraceParser(new TraceEventFactory()).parse(crash)));
		// l1p not followed by l3 ends in a non-accepting state: the nodes related to l1p come first, then
		// all the others in their order.
		Path open = simplified(fsa("open.per", "0", "0 l1p 1", "0 l3 0", "1 l1p 1", "1 l3 0"), ids = new ArrayList<Integer>());
		assertEquals(Arrays.asList(25, 21, 22, 23, 12, 0, 1, 3, 4, 5, 13, 15, 16, 6, 17, 18, 19, 20, 7, 24, 8, 9, 10, 11, 26), ids);
		assertEquals(Arrays.asList("l3", "l1p", "e", "c"), names(new FlaversTraceParser(new TraceEventFactory()).parse(open)));
	}

	@Test
	public void traceParserDropsStructuralAndFalseLabels() throws Exception {
		TransSystem ts = new TransSystem("p");
		ts.addThread("main");
		List<Location> locations = new ArrayList<Location>();
		for (String label : new String[] { "a", "b", "c", "d" }) {
			locations.add(ts.addLocation("main", label));
		}
		for (int i = 0; i < 3; i++) {
			locations.get(i).getOutTrans().add(new Transformation(locations.get(i), locations.get(i + 1), "true", new ArrayList<String>()));
		}
		ts.addPredicate("done=true", locations.subList(0, 1));
		ts.addPredicate("done=false", locations.subList(1, 2));
		ts.addPredicate("go", locations.subList(2, 3));
		JavaTfg tfg = new JavaTfg(ts);
		Vector<PathNode> nodes = new Vector<PathNode>();
		for (Enumeration e = tfg.getAllNodes(); e.hasMoreElements();) {
			nodes.add(new PathNode((TfgNodeInterface) e.nextElement(), null));
		}
		assertEquals(Arrays.asList("done", "go"), names(new FlaversTraceParser(new TraceEventFactory()).parse(new Path(tfg, null, nodes))));
	}

	private static List<String> names(laser.littlejil.analysis.verification.trace.FlaversTrace trace) {
		StringWriter out = new StringWriter();
		trace.print(new PrintWriter(out));
		String text = out.toString().trim();
		return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split("\\s*\n"));
	}
}
