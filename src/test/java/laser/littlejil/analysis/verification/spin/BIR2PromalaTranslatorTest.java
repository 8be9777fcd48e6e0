/*
 * Checks BIR2PromalaTranslator on a small BIR process written into a temporary folder. trans2Spin
 * writes <bir>.prom, and fix then adds one more type define and an #include of the property file.
 * getCounterExample and parseOutput read the <bir>.trail that sits beside the BIR file. Printed
 * output is captured by swapping System.out in out(). The last test checks that Backup's static
 * methods agree with a translator instance.
 */
package laser.littlejil.analysis.verification.spin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.ksu.cis.bandera.bir.BirTrace;

import laser.littlejil.analysis.verification.Fixtures;

public class BIR2PromalaTranslatorTest {
	/**
	 * TemporaryFolder gives each test a new empty root and deletes it afterwards, so the .prom and
	 * .trail files of one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Like Runnable, but allowed to throw checked exceptions, so out() can take lambdas that call
	 * the translator or print a trace.
	 */
	private interface Step {
		void run() throws Exception;
	}

	private String write(String name, String text) throws Exception {
		return Fixtures.write(tmp.getRoot(), name, text).getPath();
	}

	private static List<String> lines(String file) throws Exception {
		return Files.readAllLines(Paths.get(file));
	}

	/**
	 * Collects everything the step prints by pointing System.out at a buffer. The finally block
	 * restores the old stream even when the step throws; without it, later tests would print into
	 * this dead buffer.
	 */
	private static String out(Step step) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try {
			step.run();
		} finally {
			System.setOut(old);
		}
		return b.toString();
	}

	/** p.bir with the types boolean and range 0..1 to range 0..ranges; root starts and joins thread a. */
	private String bir(int ranges) throws Exception {
		// done_a is declared without an initial value, unlike the range variables added below.
		StringBuilder b = new StringBuilder("process p\ndone_a: boolean;\n");
		// With ranges 10 this adds v1 to v10, v10 ranging over 0..10, so the process has eleven
		// types, numbered type_0 to type_10 in the expected Promela.
		for (int i = 1; i <= ranges; i++)
			b.append("v" + i + ": range 0.." + i + ":= 0;\n");
		// Locations are declared in the order root_posted, root_start_a, root_join_a, root_end,
		// a_posted, a_end. The last line defines the predicate a_posted over a's first location.
		b.append("main thread root\n")
				.append("loc root_posted: when true do { done_a := true; v1 := 1; } goto root_start_a;\n")
				.append("loc root_start_a: when true do { start(a); } goto root_join_a;\n")
				.append("loc root_join_a: when threadTerminated(a) do { join(a); } goto root_end;\n")
				.append("loc root_end:\nend root;\n\nthread a\n")
				.append("loc a_posted: when true do { } goto a_end;\nloc a_end:\nend a;\n")
				.append("a_posted=a@a_posted;\nend p\n");
		return write("p.bir", b.toString());
	}

	@Test
	public void translatesBirToPromelaAndReadsTheSpinTrail() throws Exception {
		String bir = bir(1);
		BIR2PromalaTranslator trans = new BIR2PromalaTranslator(512);
		trans.trans2Spin(bir);
		// The property path only ends up in an #include, so /props/p.prp need not exist for this
		// test.
		trans.fix(bir + ".prom", "/props/p.prp");
		List<String> prom = lines(bir + ".prom");
		// The header carries the memory limit given to the constructor. bir(1) yields type_0 and
		// type_1, and fix adds type_2, one past the last, after a blank line.
		assertEquals(Arrays.asList("/* process p, memory limit 512 MB */", "#define type_0 byte", "#define type_1 byte", "",
				"#define type_2 byte"), prom.subList(0, 5));
		assertEquals(Collections.singletonList("#include \"/props/p.prp\""),
				prom.stream().filter(l -> l.startsWith("#include")).collect(Collectors.toList()));

		// The trail has a padded line and a spin: line, and getCounterExample keeps only the BIR:
		// and pan: lines, trimmed and in order.
		write("p.bir.trail", "  BIR: 0 0 1 OK\nBIR: 0 0 2 OK\nspin: trail\nBIR: 1 0 1 OK\npan: wrote p.bir.trail\n");
		assertEquals(Arrays.asList("BIR: 0 0 1 OK", "BIR: 0 0 2 OK", "BIR: 1 0 1 OK", "pan: wrote p.bir.trail"),
				trans.getCounterExample(bir));
		// The first two records share the first field 0 and are actions 1 and 2 of one
		// transformation. The trace therefore has three states: the initial one, after
		// root_posted's two assignments, and after start(a) puts a at a_posted.
		BirTrace trace = BIR2PromalaTranslator.parseOutput(bir);
		assertEquals("BIR TRACE:\nroot@root_posted a@- done_a=false v1=0\nroot@root_start_a a@- done_a=true v1=1\n"
				+ "root@root_join_a a@a_posted done_a=true v1=1\n", out(() -> trans.print(trace)));
		// print(false) lists the two transformations with their actions and no states. The trace
		// reads violated because a trail was found.
		assertEquals("BIR trace of p: violated\n0: root@root_posted -> root_start_a [done_a := true, v1 := 1]\n"
				+ "1: root@root_start_a -> root_join_a [start(a)]\n", out(() -> trace.print(false)));
	}

	@Test
	public void trailAddsEachTransformationOnceAndRecordsTrapsAndChoices() throws Exception {
		String bir = bir(1);
		// The third record has text before BIR:, and BIR? records a choice. A status other than OK
		// records a trap on its transformation instead of adding it, so only two transformations
		// are kept.
		write("p.bir.trail", "BIR: 0 0 1 OK\nBIR: 0 0 2 OK\n3: proc 0 BIR: 1 0 1 OK\nBIR? 1 2\nBIR: 2 0 1 deadlock\n");
		BirTrace trace = BIR2PromalaTranslator.parseOutput(bir);
		assertEquals(2, trace.getTransVector().size());
		assertTrue(out(() -> trace.print(false)).endsWith(
				"choice 2 at action 1\ntrap deadlock at action 1 of root@root_join_a -> root_end\n"));
	}

	@Test
	public void noTrailIsVerifiedAndBadInputFails() throws Exception {
		String bir = bir(1);
		// With no p.bir.trail beside the BIR file, the trace counts as verified and holds no
		// transformations.
		BirTrace trace = BIR2PromalaTranslator.parseOutput(bir);
		assertTrue(trace.isVerified());
		assertEquals(0, trace.getTransVector().size());
		// A non-number in a numeric field of a record makes parseOutput throw a RuntimeException
		// that names the field.
		write("p.bir.trail", "BIR: 0 x 1 OK\n");
		try {
			BIR2PromalaTranslator.parseOutput(bir);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Integer didn't parse: x", e.getMessage());
		}
		// The process and end names differ, so parsing fails. trans2Spin must throw before any
		// .prom file is written.
		String bad = write("bad.bir", "process q\nend r\n");
		try {
			new BIR2PromalaTranslator().trans2Spin(bad);
			fail();
		} catch (Exception e) {
			assertEquals("Unable to parse the BIR file", e.getMessage());
		}
		assertFalse(new File(bad + ".prom").exists());
	}

	@Test
	public void fixAddsTheTypeAfterATwoDigitLastType() throws Exception {
		// With bir(10) the last type, type_10, has two digits; fix still adds type_11 after it.
		// a_posted is defined as a@L4, since a's first location is the fifth declared, id 4
		// counting from 0.
		String bir = bir(10);
		BIR2PromalaTranslator trans = new BIR2PromalaTranslator();
		trans.trans2Spin(bir);
		trans.fix(bir + ".prom", "p.prp");
		List<String> prom = lines(bir + ".prom");
		assertEquals(Arrays.asList("#define type_10 byte", "", "#define type_11 byte", "#define a_posted (a@L4)"),
				prom.subList(11, 15));
	}

	@Test
	public void backupParsesTranslatesReadsTrailsAndFixes() throws Exception {
		// Backup.parse prints the parsed system to <bir>.bir, after three comment lines that end
		// with the source path.
		String bir = bir(10);
		Backup.parse(bir);
		List<String> printed = lines(bir + ".bir");
		assertEquals(Arrays.asList("-- 0", "-- 0", "-- " + bir, "process p"), printed.subList(0, 4));
		assertTrue(printed.contains("loc root_start_a: when true do { start(a); } goto root_join_a;"));
		// The static trans2Spin uses a 256 MB limit, and trans2Smv writes <bir>.smv.
		Backup.trans2Spin(bir);
		Backup.trans2Smv(bir);
		assertEquals("/* process p, memory limit 256 MB */", lines(bir + ".prom").get(0));
		assertEquals("-- process p (safety: true, interleaving: true)", lines(bir + ".smv").get(0));
		// Backup.fix writes to the .prom name plus ~, not to the .prom itself. There type_10 sits
		// one index later than after the translator's fix, and the #include is the last line.
		Backup.fix(bir + ".prom", "p.prp");
		List<String> fixed = lines(bir + ".prom~");
		assertEquals(Arrays.asList("#define type_10 byte", "", "#define type_11 byte"), fixed.subList(12, 15));
		assertEquals("#include \"p.prp\"", fixed.get(fixed.size() - 1));

		write("p.bir.trail", "BIR: 0 0 1 OK\nBIR: 0 0 2 OK\npan: done\n");
		BirTrace trace = BIR2PromalaTranslator.parseOutput(bir);
		BIR2PromalaTranslator trans = new BIR2PromalaTranslator();
		// On the same trail, Backup must give the translator's counterexample lines and the same
		// printed trace.
		assertEquals(trans.getCounterExample(bir), Backup.getCounterExample(bir));
		assertEquals(out(() -> trans.print(trace)), out(() -> Backup.print(trace)));
	}
}
