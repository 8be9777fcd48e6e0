/*
 * Exercises LittleJilArtifactBuilder on the output of a VerificationTranslator run. translate()
 * writes a fixture process, with a precedes property and a constraint, into the setting's output
 * directory and records that directory in out_. builder(), problem() and saveVeri() then read
 * out_, so each test that uses them calls translate() first. The tests check the TFG built from
 * the translated BIR, the constraints and task automata of the analysis problem, and building from
 * a test case that names a front-end setting. They also check how BIR names are renamed and which
 * strategy the variable heuristic picks.
 */
package laser.littlejil.analysis.verification.flavers.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.Fixtures;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerifierType;
import laser.littlejil.analysis.verification.configuration.xml.VerificationSettingXML;
import laser.littlejil.analysis.verification.flavers.ccbuilder.LittleJilThreadStatusCC;
import laser.littlejil.analysis.verification.flavers.tfg.translator.LittleJilFlaversTransVarHeuristic;
import laser.littlejil.analysis.verification.flavers.translation.JavaTfgBuilder;
import laser.littlejil.analysis.verification.translation.VerificationTranslator;
import laser2.flavers.analysis.AbstractAnalysisProblem;
import laser2.flavers.indexedfsa.IndexedFsa;
import laser2.flavers.indexedfsa.IndexedFsaState;
import laser2.flavers.java.tfg.JavaTfg;
import laser2.flavers.java.tfg.translator.AbstractMctPSLStrategy;
import laser2.flavers.java.tfg.translator.FlaversTransVar;
import laser2.flavers.java.tfg.translator.FlaversTransVarHeuristicResult;
import laser2.flavers.java.tfg.translator.TransCompleteTransStrategy;
import laser2.flavers.testcase.TestCaseParserException;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

public class LittleJilArtifactBuilderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Output directory of the last translate() call. It is null until then, so builder() and
	 * saveVeri() depend on translate() having run.
	 */
	private File out_;

	private VerificationTranslator translate() throws Exception {
		File dir = tmp.getRoot();
		// Property p.per orders l1p before l3, and constraint c.per orders l1p before c; both are
		// written under the temporary folder.
		VerificationSetting setting = Fixtures.setting(dir, VerifierType.FLAVERS, Fixtures.precedes(dir, "p.per", "l1p", "l3"),
				Fixtures.precedes(dir, "c.per", "l1p", "c"));
		out_ = new File(setting.getOutputDir());
		VerificationTranslator translator = new VerificationTranslator(setting);
		translator.translate();
		return translator;
	}

	private LittleJilArtifactBuilder builder() {
		LittleJilArtifactBuilder builder = new LittleJilArtifactBuilder();
		builder.setPath(out_.getPath());
		builder.setArtifactDirectory("artifacts");
		return builder;
	}

	private AbstractAnalysisProblem problem(String config) throws Exception {
		LittleJilArtifactBuilder builder = builder();
		// Parses the test case file under out_/tests into its option map, then builds the problem
		// from that map.
		return builder.buildAnalysisProblem(builder.getTestCaseParser().parse(new File(out_, "tests/" + config).getPath()));
	}

	/**
	 * Linear search by label text that returns the first match. A missing label fails the test
	 * with that label as the message, so calling it alone asserts that the node exists.
	 */
	private static int node(TfgInterface tfg, String label) {
		for (Enumeration e = tfg.getAllNodes(); e.hasMoreElements();) {
			TfgNodeInterface n = (TfgNodeInterface) e.nextElement();
			if (n.getLabel().toString().equals(label)) {
				return n.getID();
			}
		}
		throw new AssertionError(label);
	}

	@Test
	public void theTfgOfTheTranslatedProcessAndItsAnalysisProblem() throws Exception {
		translate();
		JavaTfg tfg = new JavaTfgBuilder(out_.getPath(), "flavers.config").buildJavaTfg();
		String bir = new String(Files.readAllBytes(new File(out_, "repository/root.bir").toPath()));
		// Splitting on the location marker gives one more piece than there are locations.
		// Subtracting one and adding two therefore expects one TFG node per BIR location plus two
		// more: with 3 locations, 4 - 1 + 2 = 5 nodes.
		assertEquals(bir.split("\nloc ").length - 1 + 2, tfg.numberOfNodes());
		for (String label : new String[] { "{., GLOBAL, l1p}", "{., GLOBAL, x}", "{leaf1, start}", "{leaf1, join}", "{leaf1, end}" }) {
			node(tfg, label);
		}

		AbstractAnalysisProblem problem = problem("flavers.config");
		assertEquals(1, problem.getProperties().length);
		// The context constraint and a thread-status constraint per non-main thread.
		assertEquals(4, problem.getConstraints().length);
		// The thread-status constraint sits at index 1, which the next test indexes.
		assertTrue(problem.getConstraints()[1] instanceof LittleJilThreadStatusCC);
		assertEquals(4, problem.getTaskConstraints().length);
	}

	@Test
	public void threadStatusConstraintAndRestartLinksOfTheTaskAutomata() throws Exception {
		translate();
		AbstractAnalysisProblem problem = problem("flavers.config");
		TfgInterface tfg = problem.getTfg();
		// The indexed automaton's getNextState below takes TFG node ids, looked up by label.
		IndexedFsa status = problem.index(problem.getConstraints()[1]);
		IndexedFsaState notStarted = status.getStartState();
		// From not-started, leaf1's start leads to a live state. Join while live crashes, end
		// returns to the very same not-started state, and join before any start leaves that state
		// unchanged.
		IndexedFsaState live = notStarted.getNextState(node(tfg, "{leaf1, start}"));
		assertFalse(live.isCrashState());
		assertTrue(live.getNextState(node(tfg, "{leaf1, join}")).isCrashState());
		assertSame(notStarted, live.getNextState(node(tfg, "{leaf1, end}")));
		assertSame(notStarted, notStarted.getNextState(node(tfg, "{leaf1, join}")));

		// The main task automaton crashes at the final node. A leaf's automaton does not crash
		// there, and from that state the entry node l1p leads to the same state as from its start,
		// so the leaf can begin again.
		int finalNode = tfg.getFinalNode().getID();
		IndexedFsa main = problem.getTaskConstraints()[0];
		assertTrue(main.getStartState().getNextState(finalNode).isCrashState());
		IndexedFsa leaf = problem.getTaskConstraints()[1];
		IndexedFsaState atFinal = leaf.getStartState().getNextState(finalNode);
		assertFalse(atFinal.isCrashState());
		int leafEntry = node(tfg, "{., GLOBAL, l1p}");
		assertSame(leaf.getStartState().getNextState(leafEntry), atFinal.getNextState(leafEntry));
	}

	@Test
	public void frontEndSettingRunsTheTranslationInsideTheBuilder() throws Exception {
		translate();
		saveVeri();
		// The config names the setting through lj_frontend_setting and gives p.per as the
		// property.
		Fixtures.write(new File(out_, "tests"), "lj.config", "main_routine root\nlj_frontend_setting s.veri\nproperty p.per true\n"
				+ "task_constraint root\n");
		LittleJilArtifactBuilder builder = builder();
		builder.setPersistent(true);
		builder.setRepositoryDirectory("repository");
		// Deleting the BIR first means its presence afterwards shows that building the problem ran
		// the translation again. The returned boolean is ignored.
		new File(out_, "repository/root.bir").delete();
		Map parsed = builder.getTestCaseParser().parse(new File(out_, "tests/lj.config").getPath());
		AbstractAnalysisProblem problem = builder.buildAnalysisProblem(parsed);
		assertTrue(problem.getTfg().numberOfNodes() > 2);
		for (String f : new String[] { "artifacts/root.ulj.txt", "repository/root.ulj.per", "repository/root.bir" }) {
			assertTrue(f, new File(out_, f).exists());
		}
		assertTrue(new String(Files.readAllBytes(new File(out_, "artifacts/root.ulj.txt").toPath())).contains("leaf3 leaf"));

		StringWriter testCase = new StringWriter();
		// Writing the model spec back as a test case puts the front-end setting last, with its
		// path now prefixed by source/.
		builder.buildModelSpec(parsed).toTestCase(testCase);
		String[] lines = testCase.toString().trim().split("\n");
		assertEquals("lj_frontend_setting source/s.veri", lines[lines.length - 1].trim());

		// A second lj_frontend_setting line must be rejected while parsing, before any build.
		Fixtures.write(new File(out_, "tests"), "two.config", "main_routine root\nlj_frontend_setting s.veri\nlj_frontend_setting t.veri\n");
		try {
			builder.getTestCaseParser().parse(new File(out_, "tests/two.config").getPath());
			fail();
		} catch (TestCaseParserException e) {
			assertTrue(e.getMessage().contains("only once"));
		}
	}

	/**
	 * Writes the .veri file that lj.config points at into out_/source, with clean builds off. It
	 * needs out_ and the p.per written by translate().
	 */
	private void saveVeri() throws Exception {
		VerificationSetting setting = Fixtures.setting(tmp.getRoot(), VerifierType.FLAVERS, new File(tmp.getRoot(), "p.per"));
		setting.setCleanBuild(false);
		DialogSettings s = new DialogSettings("setting");
		VerificationSettingXML.save(setting, s);
		s.save(new File(out_, "source/s.veri").getPath());
	}

	@Test
	public void renamedBirNamesTakeTheMappingOrThePrefixOnce() throws Exception {
		VerificationTranslator translator = translate();
		File mapping = Fixtures.write(tmp.getRoot(), "names.properties", "done_leaf1=finished1\n");
		// Renames with prefix v_ and a mapping file: done_leaf1 takes its mapped name and every
		// other name gets the prefix. The v_v_ check confirms no name gets the prefix twice. The
		// result overwrites repository/root.bir.
		builder().convertToBextTransSystem(translator.getBirProgram(), "v_", mapping.getPath());
		String bir = new String(Files.readAllBytes(new File(out_, "repository/root.bir").toPath()));
		assertTrue(bir.contains("\nfinished1: boolean;"));
		assertTrue(bir.contains("\nv_done_leaf2: boolean;"));
		assertTrue(bir.contains("\nthread v_leaf1\n"));
		assertTrue(bir.contains("start(v_leaf1);"));
		assertTrue(bir.contains("l1p=v_leaf1@leaf1_posted;"));
		assertFalse(bir.contains("v_v_"));
	}

	@Test
	public void transVarHeuristicPicksTheStrategyByScope() {
		LittleJilFlaversTransVarHeuristic h = new LittleJilFlaversTransVarHeuristic();
		// Only the (true, false) variable gets TransCompleteTransStrategy with its flag set. The
		// (true, true) and (false, false) variables below both get AbstractMctPSLStrategy with the
		// flag clear.
		FlaversTransVarHeuristicResult global = h.select(new FlaversTransVar("g", true, false));
		assertEquals(TransCompleteTransStrategy.class, global.getStrategyClass());
		assertTrue(global.getFlag());
		for (FlaversTransVar v : new FlaversTransVar[] { new FlaversTransVar("gl", true, true), new FlaversTransVar("l", false, false) }) {
			assertEquals(AbstractMctPSLStrategy.class, h.select(v).getStrategyClass());
			assertFalse(h.select(v).getFlag());
		}
	}
}
