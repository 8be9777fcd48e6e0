/*
 * Round-trips a verification setting file. A hand-written .veri XML text that covers every section
 * is loaded into a VerificationSetting and flattened into comparable strings by describe. The
 * setting is then saved through VerificationSettingXML into a DialogSettings file, and reloading
 * that file must give the same strings. Two more cases check that an unknown property type and a
 * nonexistent file each raise ConfigurationFileException.
 */
package laser.littlejil.analysis.verification.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.utils.DialogSettings;
import laser.littlejil.analysis.verification.Fixtures;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinition;
import laser.littlejil.analysis.verification.configuration.binding.IEventBinding;
import laser.littlejil.analysis.verification.configuration.xml.VerificationSettingXML;
import laser.littlejil.analysis.verification.flavers.verification.FlaversRunParameters;

public class VerificationSettingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Values are concatenated unescaped, so keys and values must hold no double quotes, ampersands
	 * or angle brackets.
	 */
	private static String item(String key, String value) {
		return "<item key=\"" + key + "\" value=\"" + value + "\"/>\n";
	}

	/**
	 * rest holds extra key/value pairs in alternating order, so it must have an even length or
	 * rest[i + 1] throws ArrayIndexOutOfBoundsException.
	 */
	private static String binding(String id, String name, String type, String pattern, String... rest) {
		StringBuilder b = new StringBuilder("<section name=\"" + id + "\">\n");
		b.append(item("name", name)).append(item("type", type)).append(item("step_pattern", pattern));
		for (int i = 0; i < rest.length; i += 2) {
			b.append(item(rest[i], rest[i + 1]));
		}
		return b.append("</section>\n").toString();
	}

	/**
	 * Bindings 1 and 5 both use the event name s, and the parameters section leaves out
	 * remove_tau. The property type is the only part a caller can vary, which lets it feed an
	 * unsupported format.
	 */
	private String writeVeri(String propertyType) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<section name=\"setting\">\n"
				+ item("process_file", "/p/proc.jul") + item("process_name", "proc") + item("output_dir", "/out")
				+ item("clean_build", "true")
				+ "<section name=\"event_definitions\">\n"
				+ binding("1", "s", "STEP_STATE", "leaf1", "state", "POSTED")
				+ binding("2", "x", "EXCEPTION_THROWING", "leaf1", "exception_name", "e1")
				+ binding("3", "d", "PARAMETER_DEF_USE", "*", "parameter_name", "p", "parameter_state", "DEF")
				+ binding("4", "c", "CHANNEL_SEND_RECEIVE", "leaf2", "channel_name", "ch", "channel_operation", "SEND")
				+ binding("5", "s", "STEP_STATE", "leaf2", "state", "COMPLETED")
				+ "</section>\n"
				+ "<section name=\"property\">" + item("type", propertyType) + item("file_name", "/p/prop.per") + "</section>\n"
				+ "<section name=\"contraints\">\n"
				+ "<section name=\"a\">" + item("type", "PER") + item("file_name", "/p/c1.per") + "</section>\n"
				+ "<section name=\"b\">" + item("type", "PER") + item("file_name", "/p/c2.per") + "</section>\n"
				+ "</section>\n"
				+ "<section name=\"verifier_setting\">" + item("type", "FLAVERS") + item("trace_on_unoptimized_proc", "true")
				+ "<section name=\"parameters\">" + item("node_count", "true") + item("use_sort", "false") + "</section>\n"
				+ "</section>\n</section>\n";
		return Fixtures.write(tmp.getRoot(), "setting.veri", xml).getPath();
	}

	/**
	 * Builds one string per fact, in a fixed order: the process line, one line per binding grouped
	 * by event definition, the property line, one line per constraint, then the verifier line.
	 * Comparing two such lists therefore compares whole settings.
	 */
	private static List<String> describe(VerificationSetting s) {
		List<String> d = new ArrayList<String>();
		d.add(s.getProcessInfo().getProcessFileName() + " " + s.getProcessInfo().getProcessName() + " " + s.getOutputDir()
				+ " " + s.getCleanBuild());
		for (EventDefinition ed : s.getEventDefinitions()) {
			for (IEventBinding eb : ed.getAllBindings()) {
				d.add(ed.getEventName() + " " + eb.getType() + " " + eb.getStepPattern() + " " + eb.getStepState());
			}
		}
		d.add(s.getPropertyInfo().getPropertyFormat() + " " + s.getPropertyInfo().getFileName());
		for (IPropertyInfo c : s.getConstraints()) {
			d.add(c.getFileName());
		}
		// The cast assumes the parameters are FlaversRunParameters, matching the FLAVERS type that
		// writeVeri writes.
		FlaversRunParameters p = (FlaversRunParameters) s.getVerifierSetting().getVerifierParameters();
		d.add(s.getVerifierSetting().getVerifierType() + " " + s.getVerifierSetting().isTraceOnUnoptimizedProcess()
				+ " " + p.isNodeCount() + " " + p.isUseSort() + " " + p.isRemoveTau());
		return d;
	}

	@Test
	public void loadsSavesAndLoadsBackEverySection() throws Exception {
		VerificationSetting setting = new VerificationSetting();
		setting.loadFromFile(writeVeri("PER"));
		List<String> loaded = describe(setting);
		assertEquals("/p/proc.jul proc /out true", loaded.get(0));
		// Both s bindings come before x, although binding 5 was written last: bindings are listed
		// per event name, in the order each name first appears.
		assertEquals("s STEP_STATE leaf1 POSTED", loaded.get(1));
		assertEquals("s STEP_STATE leaf2 COMPLETED", loaded.get(2));
		// Only STEP_STATE bindings carry a state in the file. The expected lines give TERMINATED
		// for the exception binding and COMPLETED for the parameter and channel bindings.
		assertEquals("x EXCEPTION_THROWING leaf1 TERMINATED", loaded.get(3));
		assertEquals("d PARAMETER_DEF_USE * COMPLETED", loaded.get(4));
		assertEquals("c CHANNEL_SEND_RECEIVE leaf2 COMPLETED", loaded.get(5));
		assertEquals("PER /p/prop.per", loaded.get(6));
		assertEquals("/p/c1.per", loaded.get(7));
		assertEquals("/p/c2.per", loaded.get(8));
		// The fields are type, trace on unoptimized process, node count, use sort and remove tau.
		// The last one is true although the file never sets it.
		assertEquals("FLAVERS true true false true", loaded.get(9));

		// Saves into a fresh DialogSettings named setting, like the root section of writeVeri's
		// text. Reloading it from disk then checks that save writes back every section the loader
		// reads.
		DialogSettings saved = new DialogSettings("setting");
		VerificationSettingXML.save(setting, saved);
		File f = tmp.newFile();
		saved.save(f.getPath());
		VerificationSetting again = new VerificationSetting();
		again.loadFromFile(f.getPath());
		assertEquals(loaded, describe(again));
	}

	@Test
	public void unknownPropertyTypeIsRejected() throws Exception {
		try {
			// LTL is not an accepted property format, so loading must throw before fail() runs,
			// and the message must name that type.
			new VerificationSetting().loadFromFile(writeVeri("LTL"));
			fail();
		} catch (ConfigurationFileException e) {
			assertTrue(e.getMessage().contains("LTL"));
		}
	}

	@Test
	public void aMissingFileIsAConfigurationError() {
		try {
			// No file of this name is ever created in the temporary folder.
			new VerificationSetting().loadFromFile(new File(tmp.getRoot(), "none.veri").getPath());
			fail();
		} catch (ConfigurationFileException e) {
			assertFalse(e.getMessage().isEmpty());
		}
	}
}
