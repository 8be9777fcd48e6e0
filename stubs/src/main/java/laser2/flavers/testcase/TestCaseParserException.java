// Stand-in for the FLAVERS analysis framework: raised for a bad test case file.
package laser2.flavers.testcase;

public class TestCaseParserException extends Exception {
	public TestCaseParserException(String message) {
		super(message);
	}
}
