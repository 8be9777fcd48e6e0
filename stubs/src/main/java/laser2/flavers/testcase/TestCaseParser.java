// Stand-in for the FLAVERS analysis framework: parses a test case file into a map from keyword to data.
package laser2.flavers.testcase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import laser2.flavers.java.bext.BextSpec;
import laser2.flavers.java.cc.ThreadStatusCCSpec;
import laser2.flavers.util.FsaFileSpec;
import laser2.flavers.util.SourceFileSpec;

public class TestCaseParser {
	private static final String[] SETS = { "source_file", "property", "task_constraint", "concurrency_constraint",
			"context_constraint", "lj_frontend_setting" };
	private List<TestCaseParserStrategyInterface> strategies_ = new ArrayList<TestCaseParserStrategyInterface>();

	public void addStrategy(TestCaseParserStrategyInterface strategy) {
		strategies_.add(strategy);
	}

	/**
	 * Blank lines and lines starting with "--" are skipped; each other line goes first to the
	 * strategies, then is read as "key=value" (into the "options" map) or as "keyword args".
	 * Values: "name" (the file's base name), "main_routine" a String, "bir" a BextSpec, sets of
	 * SourceFileSpec ("source_file"), FsaFileSpec ("property", "context_constraint"), thread
	 * names ("task_constraint") and ThreadStatusCCSpec ("concurrency_constraint"); every set key
	 * (and "lj_frontend_setting") is present, empty when unused. Strategy data is merged in.
	 */
	public Map parse(String fileName) throws IOException, TestCaseParserException {
		Map<String, Object> data = new HashMap<String, Object>();
		for (String key : SETS)
			data.put(key, new LinkedHashSet<Object>());
		Map<String, String> options = new LinkedHashMap<String, String>();
		data.put("options", options);
		String base = new File(fileName).getName();
		data.put("name", base.lastIndexOf('.') > 0 ? base.substring(0, base.lastIndexOf('.')) : base);
		for (TestCaseParserStrategyInterface s : strategies_)
			s.initialize();
		List<String> lines = Files.readAllLines(Paths.get(fileName));
		lines: for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			int no = i + 1;
			if (line.isEmpty() || line.startsWith("--"))
				continue;
			for (TestCaseParserStrategyInterface s : strategies_)
				if (s.parseLine(lines.get(i), no))
					continue lines;
			StringTokenizer tok = new StringTokenizer(line);
			String key = tok.nextToken();
			if (key.indexOf('=') >= 0) {
				options.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
				continue;
			}
			switch (key) {
			case "main_routine":
				data.put(key, parseParameter("main routine", no, tok));
				break;
			case "bir":
				data.put(key, new BextSpec(parseParameter("BIR file", no, tok)));
				break;
			case "source_file":
				add(data, key, new SourceFileSpec(parseParameter("source file", no, tok)));
				break;
			case "property":
			case "context_constraint":
				add(data, key, new FsaFileSpec(key, parseParameter(key + " file", no, tok)));
				break;
			case "task_constraint":
				add(data, key, parseParameter("task", no, tok));
				break;
			case "concurrency_constraint":
				String type = parseParameter("concurrency constraint type", no, tok);
				if (!type.equals("threadStatusCC"))
					throw new TestCaseParserException("Line " + no + ": unknown concurrency constraint " + type);
				add(data, key, new ThreadStatusCCSpec(parseParameter("thread", no, tok)));
				break;
			default:
				throw new TestCaseParserException("Line " + no + ": unknown keyword " + key);
			}
		}
		for (TestCaseParserStrategyInterface s : strategies_)
			data.putAll(s.getParsedData());
		for (TestCaseParserStrategyInterface s : strategies_)
			s.checkPostConditions(data);
		return data;
	}

	private static void add(Map<String, Object> data, String key, Object value) {
		((Set<Object>) data.get(key)).add(value);
	}

	public static String parseParameter(String description, int lineNumber, StringTokenizer tokenizer)
			throws TestCaseParserException {
		if (!tokenizer.hasMoreTokens())
			throw new TestCaseParserException("Line " + lineNumber + ": missing " + description);
		return tokenizer.nextToken();
	}
}
