// Stand-in for the FLAVERS analysis framework: an add-on that parses its own test case lines.
package laser2.flavers.testcase;

import java.util.Map;

public interface TestCaseParserStrategyInterface {
	void initialize();

	/** @return true if the strategy took the line */
	boolean parseLine(String line, int lineNumber) throws TestCaseParserException;

	Map getParsedData();

	void checkPostConditions(Map allParsedData) throws TestCaseParserException;
}
