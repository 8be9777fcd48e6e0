// Stand-in for the Little-JIL translation framework: reads a step pattern from its text.
package laser.littlejil.analysis.translation.configuration;

public class StepPatternSerialization {
	public static StepPattern parse(String text) {
		return new StepPattern(text.trim());
	}
}
