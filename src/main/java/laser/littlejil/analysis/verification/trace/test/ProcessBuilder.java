/*
 * Builds a test program with a parallel root step named root and three leaf substeps, leaf1, leaf2
 * and leaf3. It then unrolls the program with ProcessUnrolling under a SimpleTranslationSetting.
 */
package laser.littlejil.analysis.verification.trace.test;

import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.configuration.ITranslationSetting;
import laser.littlejil.analysis.translation.test.SimpleTranslationSetting;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.ProcessUnrolling;

public class ProcessBuilder implements NameConstants{
	public static ILJUnrolledProgram build() throws Exception {
		SimpleLJProgram prog = new SimpleLJProgram();
		ITranslationSetting config = new SimpleTranslationSetting(null, "");
		// Steps are created through newStep so that the program's getAllSteps list holds each of
		// them.
		SimpleStepAdapter root = prog.newStep();
		root.setStepName(ROOT_NAME);
		root.setStepKind(StepKind.PARALLEL);
		prog.setRootStep(root);
		
		SimpleStepAdapter s1 = prog.newStep();
		s1.setStepName(STEP_NAME1);
		s1.setStepKind(StepKind.LEAF);
		// Only leaf1 declares an exception, named e1; the other two leaves declare none.
		s1.addException(new SimpleExceptionDecl("e1"));
		root.addSubstep(s1);
		
		SimpleStepAdapter s2 = prog.newStep();
		s2.setStepName(STEP_NAME2);
		s2.setStepKind(StepKind.LEAF);
		root.addSubstep(s2);
		
		SimpleStepAdapter s3 = prog.newStep();
		s3.setStepName(STEP_NAME3);
		s3.setStepKind(StepKind.LEAF);
		root.addSubstep(s3);
		
		ProcessUnrolling pu = new ProcessUnrolling();

		return pu.unroll(prog, config);
	}
}
