package laser.littlejil.analysis.verification;

import java.io.File;
import java.nio.file.Files;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.configuration.LJProcessFileInfo;
import laser.littlejil.analysis.translation.configuration.StepPattern;
import laser.littlejil.analysis.verification.configuration.Constraints;
import laser.littlejil.analysis.verification.configuration.PerPropertyInfo;
import laser.littlejil.analysis.verification.configuration.VerificationSetting;
import laser.littlejil.analysis.verification.configuration.VerifierSetting;
import laser.littlejil.analysis.verification.configuration.VerifierType;
import laser.littlejil.analysis.verification.configuration.binding.ChannelEventKind;
import laser.littlejil.analysis.verification.configuration.binding.EventBindingFactory;
import laser.littlejil.analysis.verification.configuration.binding.EventDefinitions;
import laser.littlejil.analysis.verification.configuration.binding.ParameterEventKind;

/**
 * The process, properties and settings the translation and FLAVERS tests share: a parallel root over three
 * leaves, leaf1 throwing e1 and taking the root's parameter r as x, leaf2 bound to channel ch and leaf3 to other.
 */
public class Fixtures {
	public static final String PROCESS = "root parallel out r binds leaf1.x=r\n  leaf1 leaf throws e1 in x\n  leaf2 leaf channel ch\n  leaf3 leaf channel other\n";

	public static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/** A PER file: "first precedes second"; second before first crashes into the trap. */
	public static File precedes(File dir, String name, String first, String second) throws Exception {
		return write(dir, name, "digraph \"" + name + "\" {\n\t// alphabet {., GLOBAL, " + first + "}\n\t// alphabet {., GLOBAL, "
				+ second + "}\n\tinit [shape=point];\n\tinit -> 0;\n\t0 [label=\"0\", shape=doublecircle];\n"
				+ "\t1 [label=\"1\", shape=doublecircle];\n\t0 -> 1 [label=\"{., GLOBAL, " + first + "}\"];\n"
				+ "\t1 -> 1 [label=\"{., GLOBAL, " + first + "}\"];\n\t1 -> 1 [label=\"{., GLOBAL, " + second + "}\"];\n}\n");
	}

	/**
	 * Events of all four binding types: l1p (leaf1 posted), e (leaf1 throws e1), x (leaf1 defines x), c (a step that
	 * sends on ch: leaf2), l3 (leaf3 completed).
	 */
	public static EventDefinitions events() {
		EventBindingFactory f = EventBindingFactory.getInstance();
		EventDefinitions eds = new EventDefinitions();
		eds.addEventBinding("l1p", f.newStepStateEventBinding(new StepPattern("leaf1"), StepStateKind.POSTED));
		eds.addEventBinding("e", f.newExceptionEventBinding(new StepPattern("leaf1"), "e1"));
		eds.addEventBinding("x", f.newParameterEventBinding(new StepPattern("leaf1"), "x", ParameterEventKind.DEF));
		eds.addEventBinding("c", f.newChannelEventBinding(new StepPattern("*"), "ch", ChannelEventKind.SEND));
		eds.addEventBinding("l3", f.newStepStateEventBinding(new StepPattern("leaf3"), StepStateKind.COMPLETED));
		return eds;
	}

	/** A clean-build setting over the process, written into dir, with output under dir/out. */
	public static VerificationSetting setting(File dir, VerifierType type, File property, File... constraints)
			throws Exception {
		VerificationSetting s = new VerificationSetting();
		s.setProcessInfo(new LJProcessFileInfo(write(dir, "root.jul", PROCESS).getPath(), "root"));
		File out = new File(dir, "out");
		out.mkdir();
		s.setOutputDir(out.getPath());
		s.setEventDefinitions(events());
		s.setPropertyInfo(per(property));
		Constraints cs = new Constraints();
		for (File c : constraints) {
			cs.add(per(c));
		}
		s.setConstraints(cs);
		VerifierSetting vs = new VerifierSetting();
		vs.setVerifierType(type);
		s.setVerifierSetting(vs);
		s.setCleanBuild(true);
		return s;
	}

	private static PerPropertyInfo per(File f) {
		PerPropertyInfo p = new PerPropertyInfo();
		p.setFileName(f.getPath());
		return p;
	}
}
