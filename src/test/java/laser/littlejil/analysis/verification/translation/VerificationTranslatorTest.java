/*
 * Runs VerificationTranslator for FLAVERS and SPIN settings and inspects what it writes under out/
 * in a temporary folder. setting() builds the setting through Fixtures, with a property file p.per
 * over l1p and l3 and a constraint file c.per over l1p and c. The FLAVERS tests check the input
 * tree, the config lines and the predicates of the generated BIR. They also check that a clean
 * build removes stale files and that setCleanBuild(false) keeps them. The SPIN test checks the
 * BIR, its Promela and the #include of the property.
 */
package laser.littlejil.analysis.verification.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.ksu.cis.bandera.bir.Location;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.birp.BirBuilder;
import laser.littlejil.analysis.verification.Fixtures;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerifierType;

public class VerificationTranslatorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private VerificationSetting setting(VerifierType type) throws Exception {
		File dir = tmp.getRoot();
		return Fixtures.setting(dir, type, Fixtures.precedes(dir, "p.per", "l1p", "l3"),
				Fixtures.precedes(dir, "c.per", "l1p", "c"));
	}

	/**
	 * The output root the translator writes to, as the expected paths show.
	 */
	private File out(String path) {
		return new File(tmp.getRoot(), "out/" + path);
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void flaversInputTreeHasOnePredicatePerEventOverTheBoundStepStates() throws Exception {
		// setting() leaves clean build on, so translate() must delete this stale file.
		File stale = out("artifacts/old.txt");
		stale.getParentFile().mkdirs();
		stale.createNewFile();
		new VerificationTranslator(setting(VerifierType.FLAVERS)).translate();

		for (String f : new String[] { "properties/p.per", "constraints/c.per", "tests/flavers.ulj", "tests/flavers.ulj.dot",
				"tests/flavers.ulj.txt", "process", "source" }) {
			assertTrue(f, out(f).exists());
		}
		assertTrue(read(out("tests/flavers.ulj.txt")).contains("leaf3 leaf"));
		assertTrue(read(out("tests/flavers.ulj.dot")).trim().endsWith("}"));
		assertFalse(stale.exists());
		String config = read(out("tests/flavers.config"));
		// Each line must appear whole and end in a newline, so a line that only shares a prefix
		// with another cannot match.
		for (String line : new String[] { "main_routine root", "bir root.bir", "property p.per true", "task_constraint root",
				"task_constraint leaf1", "concurrency_constraint threadStatusCC leaf1", "context_constraint c.per",
				"-- { ., GLOBAL, x }", "variable.GLOBAL.done_leaf1=laser2.flavers.java.tfg.translator.TransATFlaversTransVarHeuristic" }) {
			assertTrue(line, config.contains(line + "\n"));
		}
		// Only leaf1 gets a threadStatusCC line; root does not.
		assertFalse(config.contains("threadStatusCC root"));

		TransSystem bir = BirBuilder.parse(out("repository/root.bir").getPath());
		// The LinkedHashMap keeps getPredicates' order, so the toString comparison also checks
		// order.
		Map<String, List<String>> predicates = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, List<Location>> p : bir.getPredicates().entrySet()) {
			List<String> locations = new ArrayList<String>();
			for (Location l : p.getValue()) {
				locations.add(l.getThreadName() + "@" + l.getLabel());
			}
			predicates.put(p.getKey(), locations);
		}
		// Each event maps to the locations where it holds: l1p at leaf1's posted location, e at
		// its terminated location, and c and l3 at completion.
		assertEquals("{l1p=[leaf1@leaf1_posted], e=[leaf1@leaf1_terminated], "
				// x is defined by leaf1 and reaches the root's r through the binding.
				+ "x=[leaf1@leaf1_completed, root@root_completed], c=[leaf2@leaf2_completed], l3=[leaf3@leaf3_completed]}",
				predicates.toString());
	}

	@Test
	public void withoutCleanBuildOldFilesStay() throws Exception {
		File stale = out("artifacts/old.txt");
		stale.getParentFile().mkdirs();
		stale.createNewFile();
		VerificationSetting setting = setting(VerifierType.FLAVERS);
		// With clean build off, the stale file survives while translation still writes the BIR.
		setting.setCleanBuild(false);
		new VerificationTranslator(setting).translate();
		assertTrue(stale.exists());
		assertTrue(out("repository/root.bir").exists());
	}

	@Test
	public void spinInputIsTheFixedPromelaOfTheBir() throws Exception {
		// SPIN output goes to out/spin rather than to the repository and tests folders.
		new VerificationTranslator(setting(VerifierType.SPIN)).translate();
		for (String f : new String[] { "spin/root.bir", "spin/p.per", "spin/unrolled_process.ulj", "spin/unrolled_process.ulj.dot",
				"spin/unrolled_process.ulj.txt" }) {
			assertTrue(f, out(f).exists());
		}
		assertTrue(read(out("spin/unrolled_process.ulj.txt")).contains("leaf3 leaf"));
		assertTrue(read(out("spin/unrolled_process.ulj.dot")).trim().endsWith("}"));
		String promela = read(out("spin/root.bir.prom"));
		// The include names p.per by its full path under the output root.
		assertTrue(promela.contains("#include \"" + out("spin/p.per").getPath() + "\""));
		assertTrue(promela, promela.contains("#define type_1 byte\n"));
		// The printf calls use the BIR: prefix, the same prefix that getCounterExample keeps from
		// a trail.
		assertTrue(promela.contains("printf(\"BIR: "));
	}
}
