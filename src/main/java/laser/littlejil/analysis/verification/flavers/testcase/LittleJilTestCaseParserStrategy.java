package laser.littlejil.analysis.verification.flavers.testcase;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import laser.littlejil.analysis.verification.flavers.translation.LJFrontEndSettingSpec;

import laser2.flavers.system.FlaversSystem;
import laser2.flavers.testcase.TestCaseParser;
import laser2.flavers.testcase.TestCaseParserException;
import laser2.flavers.testcase.TestCaseParserStrategyInterface;

/**
 * Handles only lines whose first token is lj_frontend_setting. Each such line yields one
 * LJFrontEndSettingSpec, and at most one distinct spec is allowed per file.
 */
public class LittleJilTestCaseParserStrategy implements
        TestCaseParserStrategyInterface {

    // The key field is the keyword used in the test cases file to designate the setting for the Little-JIL to BIR translation.
    public static final String LJ_FRONTEND_SETTING = "lj_frontend_setting";
    
    /**
     * Maps each keyword to the collection of values parsed for it. It is null until initialize
     * runs, so initialize must come before parseLine or checkPostConditions.
     */
    private Map parsedData_;

    /* ========================================================================= */
    /* ===              LittleJilTestCaseParserStrategy                      === */
    /* ========================================================================= */
    public void initialize() {
        // parsedData_: holds the data collected during the line by line parsing,
        //      this field is reset each time initialize is called
        parsedData_ = new TreeMap();

        // Initialize the sets of parsedData_
        parsedData_.put(LJ_FRONTEND_SETTING, new TreeSet());
        
    }

    /* ----------------------------------------------------------------------- */
    protected void addToHashtable(Map table, String key, Object data) {
        // Only keys registered in initialize have a collection. Any other key returns null, and
        // the add throws NullPointerException.
        Collection items = (Collection) table.get(key);
        items.add(data);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Processes a single line from the test case file.
     * 
     * @param line A line of text from the test cases file.
     * @param linenumber Line number of the given line.
     * 
     * @return True if the line was used as part of a data item, false otherwise.
     */
    public boolean parseLine(String line, int linenumber)
            throws TestCaseParserException {
        // Remove white space
        line = line.trim();

        // Create a tokenizer that will divide this line into tokens based on white space
        StringTokenizer tokenizer = new StringTokenizer(line);

        // Initialize the token to null by default
        String token = null;

        // Do we have a token?
        if (tokenizer.hasMoreTokens()) {
            // Yes, get it
            token = tokenizer.nextToken();

            // The keyword match is case-sensitive and looks only at the first whitespace-separated
            // token. Any other non-blank line is left for other strategies.
            if (token.equals(LJ_FRONTEND_SETTING)) { // How is the setting to the little-JIL to BIR translation given?
                
                // A name already starting with "source" followed by FlaversSystem.FS is kept as
                // given. Every other name gets that prefix, since the test is a plain
                // string-prefix check.
                String ljFrontEndSettingDirName = "source" + FlaversSystem.FS;
                
                // How is little-JIL to BIR translation given? 
                String ljFrontEndSettingFileName = TestCaseParser.parseParameter("Little-JIL Front-End Setting", linenumber, tokenizer);
                
                // If the given filename is only the name of a parameter file in 'source' folder, then prepend 'source/' to its name
                if (!ljFrontEndSettingFileName.startsWith(ljFrontEndSettingDirName)) {
                    ljFrontEndSettingFileName = ljFrontEndSettingDirName + ljFrontEndSettingFileName;
                }
                
                // The specs go into a TreeSet. A repeated setting that compares equal to an
                // earlier one is dropped, so it does not trip the once-only check.
                addToHashtable(parsedData_, LJ_FRONTEND_SETTING, new LJFrontEndSettingSpec(ljFrontEndSettingFileName));
                
                // The line was a valid setting to LJ_FRONTEND_SETTING
                return true;
            } // How is the setting to the little-JIL to BIR translation given?
            // The line was not the lj_frontend_setting keyword
            return false;
        } // Do we have a token?
        
            // If there isn't a token, the line was blank; return false
            return false;

    }

    /* ----------------------------------------------------------------------- */

    /**
     * Returns any data parsed so far. This method is called after
     * the entire test case file has been processed.
     * 
     * @return The data parsed so far.
     */
    public Map getParsedData() {
        // Only the outer map is read-only. The sets stored in it are returned as they are and can
        // still be modified by callers.
        return Collections.unmodifiableMap(parsedData_);
    }

    /* ----------------------------------------------------------------------- */

    /**
     * Gives the test case parser a chance to do final checking
     * prior to returning the parsed data.  If it detects any problems,
     * it can throw an exception. This method is called after
     * the entire test case file has been processed and before
     * the parsed data is returned.
     * 
     * @param allParsedData The data parsed.
     */
    public void checkPostConditions(Map allParsedData)
            throws TestCaseParserException {
        // There should only be one lj_frontend_setting for the Little-JIL to BIR translation
        Collection ljFrontEndSetting = (Collection) parsedData_.get(LJ_FRONTEND_SETTING);
        // Only this strategy's own data is checked, not allParsedData. Zero settings passes; only
        // two or more distinct settings fail.
        if (ljFrontEndSetting.size() > 1) {
            throw new TestCaseParserException("The Little-JIL to BIR settings must be specified only once.");
        }
        
    }
}
