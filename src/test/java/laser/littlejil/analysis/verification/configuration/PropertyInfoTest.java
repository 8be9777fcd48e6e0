/*
 * JUnit tests for the PER, QRE and PROPEL property infos and for Constraints. Files are written
 * into a temporary folder, and events() collects event names while catching System.err. Tests then
 * check the names and the logged errors. For PROPEL, a project is serialized to a file and
 * resolved, then saved as a PER whose sorted transition lines are compared.
 */
package laser.littlejil.analysis.verification.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import laser.littlejil.analysis.verification.Fixtures;
import laser.propel.fsat.AbstractFSATViewModel;
import laser.propel.fsat.FSATStateInterface;
import laser.propel.fsat.FSATTransitionLabel;
import laser.propel.fsat.exception.NotFullyResolvedException;
import laser.propel.project.Project;
import laser.propel.property.PropertyTemplate;
import laser.propel.property.alphabet.Alphabet;
import laser.propel.property.alphabet.FormalParameter;
import laser.propel.property.alphabet.SpecifiedEvent;

public class PropertyInfoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by each events() call to whatever the info wrote to System.err, so tests read it right
	 * after that call.
	 */
	private String log;

	private String write(String name, String text) throws Exception {
		return Fixtures.write(tmp.getRoot(), name, text).getPath();
	}

	/**
	 * Writes a PER with one alphabet comment per label and a single state with no transitions. It
	 * is enough for the event list, not for a real property.
	 */
	private String per(String name, String... labels) throws Exception {
		StringBuilder b = new StringBuilder("digraph \"p\" {\n");
		for (String l : labels) {
			b.append("\t// alphabet {").append(l).append("}\n");
		}
		b.append("\tinit [shape=point];\n\tinit -> 0;\n\t0 [label=\"0\", shape=doublecircle];\n}\n");
		return write(name, b.toString());
	}

	/**
	 * System.err is swapped only during getAllEvents and restored in finally, even when the call
	 * throws. Each entry is name, then " secondary" if not primary, then the description if not
	 * empty.
	 */
	private List<String> events(IPropertyInfo info) {
		PrintStream err = System.err;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setErr(new PrintStream(b, true));
		List<String> names = new ArrayList<String>();
		try {
			for (IPropertyEvent e : info.getAllEvents()) {
				names.add(e.getName() + (e.isPrimary() ? "" : " secondary") + (e.getDescription().isEmpty() ? "" : " " + e.getDescription()));
			}
		} finally {
			System.setErr(err);
		}
		log = b.toString();
		return names;
	}

	/**
	 * Keeps only lines of the form tab, number, arrow, number, trims them and sorts them, so the
	 * check does not depend on output order.
	 */
	private static List<String> transitions(File per) throws Exception {
		List<String> t = new ArrayList<String>();
		for (String line : Files.readAllLines(per.toPath())) {
			if (line.matches("\t\\d+ -> \\d+ .*")) {
				t.add(line.trim());
			}
		}
		t.sort(null);
		return t;
	}

	/**
	 * The project is written with Java serialization, and the info reads it back from that file
	 * before resolve() is called.
	 */
	private PropelPropertyInfo propel(Project project, String propertyName) throws Exception {
		File f = tmp.newFile();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(project);
		}
		PropelPropertyInfo info = new PropelPropertyInfo();
		info.setFileName(f.getPath());
		info.setPropertyName(propertyName);
		info.getPropelProject().resolve();
		return info;
	}

	/**
	 * A formal parameter with no events stays unbound, which the last test uses to force a
	 * resolution error.
	 */
	private static FormalParameter parameter(SpecifiedEvent... events) {
		FormalParameter p = new FormalParameter("P");
		for (SpecifiedEvent e : events) {
			p.addAssociatedSpecifiedEvent(e);
		}
		return p;
	}

	@Test
	public void perFileGivesItsEventsNamesAndCopy() throws Exception {
		PerPropertyInfo info = new PerPropertyInfo();
		info.setFileName(per("open_close.per", "., GLOBAL, perOpen", "., GLOBAL, perClose"));
		// Events follow the order of the alphabet comments in the file.
		assertEquals(Arrays.asList("perOpen", "perClose"), events(info));
		assertEquals("", log);
		assertEquals("open_close.per", info.getShortFileName());
		assertEquals("open_close", info.getPropertyName());

		File out = tmp.newFolder();
		info.saveToDir("copy.per", out.getPath());
		assertEquals(Files.readAllLines(new File(info.getFileName()).toPath()), Files.readAllLines(new File(out, "copy.per").toPath()));
		IPropertyInfo copy = (IPropertyInfo) info.clone();
		assertNotSame(info, copy);
		// clone gives a new object that is still equal to the original.
		assertTrue(info.equals(copy));
	}

	@Test
	public void aLabelOfAnotherShapeIsReportedAndEndsTheList() throws Exception {
		PerPropertyInfo info = new PerPropertyInfo();
		info.setFileName(per("bad.per", "., GLOBAL, shapeA", "., GLOBAL, shapeB, x", "., GLOBAL, shapeC"));
		// The second label has four parts, so reading stops there; only the events before it are
		// returned, and the error is logged with the file name.
		assertEquals(Arrays.asList("shapeA"), events(info));
		assertTrue(log, log.contains("Cannot read the property file") && log.contains("bad.per"));
	}

	@Test
	public void qreEventsAreTheNamesOfItsFirstBraces() throws Exception {
		QrePropertyInfo info = new QrePropertyInfo();
		// The trailing blank entry in the first braces is dropped, and the later "{qreOther}" is
		// ignored because only the first braces are read.
		info.setFileName(write("order.qre", "alphabet = { qreOpen,qreClose , };\nqre = [-qreClose]* {qreOther};\n"));
		assertEquals(Arrays.asList("qreOpen", "qreClose"), events(info));
		assertEquals("", log);
		assertEquals("order.qre", info.getShortFileName());
		assertEquals("order", info.getPropertyName());
		File out = tmp.newFolder();
		info.saveToDir("copy.qre", out.getPath());
		assertEquals(Files.readAllLines(new File(info.getFileName()).toPath()), Files.readAllLines(new File(out, "copy.qre").toPath()));

		info.setFileName(write("none.qre", "qre = qreOpen*;\n"));
		assertEquals(Arrays.asList(), events(info));
		// With no braces, the list is empty and the error names the missing alphabet.
		assertTrue(log, log.contains("no alphabet"));
	}

	@Test
	public void constraintsKeepOneOfEqualInfos() throws Exception {
		String file = per("c.per", "., GLOBAL, cA");
		PerPropertyInfo perInfo = new PerPropertyInfo();
		perInfo.setFileName(file);
		QrePropertyInfo qreInfo = new QrePropertyInfo();
		qreInfo.setFileName(file);
		PerPropertyInfo other = new PerPropertyInfo();
		other.setFileName(per("d.per", "., GLOBAL, cA"));
		PropelPropertyInfo p1 = new PropelPropertyInfo(), p2 = new PropelPropertyInfo();
		p1.setFileName(file);
		p1.setPropertyName("one");
		p2.setFileName(file);
		p2.setPropertyName("two");

		Constraints constraints = new Constraints();
		// perInfo's clone and p2's clone equal earlier entries and are dropped. qreInfo shares
		// perInfo's file but is a different type, and p1 and p2 differ by property name, so all
		// three stay.
		for (IPropertyInfo c : new IPropertyInfo[] { perInfo, (IPropertyInfo) perInfo.clone(), qreInfo, other, p1, p2, (IPropertyInfo) p2.clone() }) {
			constraints.add(c);
		}
		// The kept constraints keep their insertion order.
		assertEquals(Arrays.asList(perInfo, qreInfo, other, p1, p2), Arrays.asList(constraints.toArray()));
		assertSame(other, constraints.getConstraint(other.getFileName()));
		assertNull(constraints.getConstraint("none.per"));

		Constraints copy = (Constraints) constraints.clone();
		assertEquals(5, copy.size());
		for (IPropertyInfo c : constraints) {
			assertTrue(copy.contains(c));
			// The copy holds equal but distinct objects, so it is deep.
			assertFalse(Arrays.asList(copy.toArray()).contains(c));
		}
	}

	@Test
	public void propelPropertyResolvesAndIsSavedAsPer() throws Exception {
		Project project = new Project("project");
		Alphabet alphabet = new Alphabet("alphabet");
		project.addChild(alphabet);
		SpecifiedEvent open = new SpecifiedEvent("j3 open", "opens"), close = new SpecifiedEvent("j3 close", "closes");
		alphabet.addChild(open);
		alphabet.addChild(close);
		AbstractFSATViewModel fsat = new AbstractFSATViewModel("open then close");
		FSATStateInterface s0 = fsat.addState("s0", true, true), s1 = fsat.addState("s1", false, false);
		fsat.addTransition(s0, new FSATTransitionLabel(false, parameter(open)), s1);
		fsat.addTransition(s1, new FSATTransitionLabel(false, parameter(close)), s0);
		PropertyTemplate property = new PropertyTemplate("Open, then close", fsat);
		property.addSecondaryEvent(close);
		alphabet.addChild(property);
		alphabet.addChild(new PropertyTemplate("Other", null));

		PropelPropertyInfo info = propel(project, "Open, then close");
		assertEquals(new HashSet<String>(Arrays.asList("Open, then close", "Other")), new HashSet<String>(info.getPropelProject().getAllPropertyNames()));
		// close is marked secondary by addSecondaryEvent, and each entry carries its description.
		assertEquals(Arrays.asList("j3 open opens", "j3 close secondary closes"), events(info));
		// The short file name comes from the property name with the comma and spaces removed.
		assertEquals("Openthenclose.per", info.getShortFileName());

		File out = tmp.newFolder();
		info.saveToDir("p.per", out.getPath());
		// In the saved PER, states s0 and s1 become 0 and 1, and spaces are removed from event
		// names, e.g. "j3 open" becomes "j3open".
		assertEquals(Arrays.asList("0 -> 1 [label=\"{., GLOBAL, j3open}\"];", "1 -> 0 [label=\"{., GLOBAL, j3close}\"];"), transitions(new File(out, "p.per")));
		PerPropertyInfo per = new PerPropertyInfo();
		per.setFileName(new File(out, "p.per").getPath());
		assertEquals(Arrays.asList("j3open", "j3close"), events(per));
		assertEquals("", log);
	}

	@Test
	public void anyEventAndComplementLabelsExpandOverTheAlphabet() throws Exception {
		Project project = new Project("project");
		Alphabet alphabet = new Alphabet("alphabet");
		project.addChild(alphabet);
		SpecifiedEvent a = new SpecifiedEvent("xA", ""), b = new SpecifiedEvent("xB", ""), c = new SpecifiedEvent("xC", "");
		alphabet.addChild(a);
		alphabet.addChild(b);
		alphabet.addChild(c);
		AbstractFSATViewModel fsat = new AbstractFSATViewModel("x");
		FSATStateInterface s0 = fsat.addState("s0", true, true), s1 = fsat.addState("s1", false, false);
		// With the flag true, the label on s0 stands for every event except xA, giving self-loops
		// on xB and xC. With no parameter on s1, it stands for all three.
		fsat.addTransition(s0, new FSATTransitionLabel(true, parameter(a)), s0);
		fsat.addTransition(s0, new FSATTransitionLabel(false, parameter(a)), s1);
		fsat.addTransition(s1, new FSATTransitionLabel(true), s1);
		alphabet.addChild(new PropertyTemplate("x", fsat));

		File out = tmp.newFolder();
		propel(project, "x").saveToDir("x.per", out.getPath());
		assertEquals(Arrays.asList("0 -> 0 [label=\"{., GLOBAL, xB}\"];", "0 -> 0 [label=\"{., GLOBAL, xC}\"];",
				"0 -> 1 [label=\"{., GLOBAL, xA}\"];", "1 -> 1 [label=\"{., GLOBAL, xA}\"];",
				"1 -> 1 [label=\"{., GLOBAL, xB}\"];", "1 -> 1 [label=\"{., GLOBAL, xC}\"];"), transitions(new File(out, "x.per")));
	}

	@Test
	public void unresolvedOrUnknownPropertiesAreRefused() throws Exception {
		Project project = new Project("project");
		Alphabet alphabet = new Alphabet("alphabet");
		project.addChild(alphabet);
		alphabet.addChild(new SpecifiedEvent("uA", ""));
		AbstractFSATViewModel fsat = new AbstractFSATViewModel("u");
		FSATStateInterface s0 = fsat.addState("s0", true, true);
		// The empty parameter cannot be bound, so saving must fail with UNBOUND_PARAMETER and
		// leave no file.
		fsat.addTransition(s0, new FSATTransitionLabel(false, parameter()), s0);
		alphabet.addChild(new PropertyTemplate("u", fsat));

		PropelPropertyInfo info = propel(project, "u");
		File out = tmp.newFolder();
		try {
			info.saveToDir("u.per", out.getPath());
			fail();
		} catch (NotFullyResolvedException e) {
			assertEquals(Arrays.asList(NotFullyResolvedException.ErrorType.UNBOUND_PARAMETER), new ArrayList<Object>(e.getErrors()));
		}
		assertFalse(new File(out, "u.per").exists());

		info.setPropertyName("missing");
		assertEquals(Arrays.asList(), events(info));
		// An unknown property name gives an empty list and a logged message, not an exception.
		assertTrue(log, log.contains("\"missing\" does not exist"));
		info.setFileName(new File(out, "none.prop").getPath());
		// A file that does not exist also gives an empty list.
		assertEquals(Arrays.asList(), events(info));
	}
}
