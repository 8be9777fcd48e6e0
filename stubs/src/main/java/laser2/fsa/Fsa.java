// Stand-in for the FLAVERS analysis framework: a finite state automaton over an alphabet of labels,
// stored as DOT text (the PER format).
package laser2.fsa;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import laser2.alphabet.Alphabet;
import laser2.alphabet.Label;
import laser2.fsainterface.FsaStateInterface;

public class Fsa {
	private static final Pattern NAME = Pattern.compile("digraph \"(.*)\" \\{");
	private static final Pattern LABEL = Pattern.compile("// alphabet (\\{.*\\})");
	private static final Pattern STATE = Pattern.compile("(\\d+) \\[label=\"(.*)\", shape=(doublecircle|circle)\\];");
	private static final Pattern START = Pattern.compile("init -> (\\d+);");
	private static final Pattern TRANS = Pattern.compile("(\\d+) -> (\\d+) \\[label=\"(\\{.*\\})\"\\];");

	private Alphabet alphabet_;
	private String name_ = "";
	private List<FsaState> states_ = new ArrayList<FsaState>();
	private FsaState start_;

	public Fsa(Alphabet alphabet) {
		alphabet_ = alphabet;
	}

	public Alphabet getAlphabet() {
		return alphabet_;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	public FsaStateInterface createFsaState() {
		FsaState s = new FsaState(this, states_.size());
		states_.add(s);
		return s;
	}

	public FsaStateInterface getStateWithID(int id) {
		return states_.get(id);
	}

	public List<FsaState> getStates() {
		return states_;
	}

	public FsaState getStartState() {
		return start_;
	}

	public void setStartState(FsaStateInterface s) {
		start_ = (FsaState) s;
	}

	/** Writes the PER text; the two flags do not change it. */
	public void toDot(String fileName, boolean b1, boolean b2) throws IOException {
		try (PrintWriter out = new PrintWriter(fileName, "UTF-8")) {
			out.println("digraph \"" + name_ + "\" {");
			for (Enumeration e = alphabet_.getLabels(); e.hasMoreElements();)
				out.println("\t// alphabet " + e.nextElement());
			out.println("\tinit [shape=point];");
			if (start_ != null)
				out.println("\tinit -> " + start_.getID() + ";");
			for (FsaState s : states_)
				out.println("\t" + s.getID() + " [label=\"" + s.getName() + "\", shape="
						+ (s.isAccept() ? "doublecircle" : "circle") + "];");
			for (FsaState s : states_)
				for (int i = 0; i < s.labels_.size(); i++)
					out.println("\t" + s.getID() + " -> " + s.targets_.get(i).getID() + " [label=\"" + s.labels_.get(i) + "\"];");
			out.println("}");
			if (out.checkError())
				throw new IOException("Cannot write " + fileName);
		}
	}

	/** Reads the PER text written by toDot; returns the Fsa. */
	public static Object readPersistent(String fileName) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(fileName));
		Fsa fsa = new Fsa(new Alphabet());
		Map<String, FsaState> ids = new HashMap<String, FsaState>();
		try {
			for (String line : lines) {
				Matcher m;
				line = line.trim();
				if ((m = NAME.matcher(line)).matches())
					fsa.setName(m.group(1));
				else if ((m = LABEL.matcher(line)).matches())
					fsa.getAlphabet().addLabel(parseLabel(m.group(1)));
				else if ((m = STATE.matcher(line)).matches()) {
					FsaState s = (FsaState) fsa.createFsaState();
					s.setName(m.group(2));
					s.setIsAccept(m.group(3).equals("doublecircle"));
					ids.put(m.group(1), s);
				} else if (!line.isEmpty() && !line.equals("}") && !line.equals("init [shape=point];")
						&& !START.matcher(line).matches() && !TRANS.matcher(line).matches())
					throw new IOException("Not a PER line: " + line);
			}
			for (String line : lines) {
				Matcher m;
				line = line.trim();
				if ((m = START.matcher(line)).matches())
					fsa.setStartState(state(ids, m.group(1), fileName));
				else if ((m = TRANS.matcher(line)).matches()) {
					Label l = parseLabel(m.group(3));
					if (!fsa.getAlphabet().contains(l))
						fsa.getAlphabet().addLabel(l);
					state(ids, m.group(1), fileName).createFsaTransition(l, state(ids, m.group(2), fileName));
				}
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Invalid PER file " + fileName + ": " + e.getMessage(), e);
		}
		return fsa;
	}

	private static FsaState state(Map<String, FsaState> ids, String id, String fileName) throws IOException {
		FsaState s = ids.get(id);
		if (s == null)
			throw new IOException("Undeclared state " + id + " in " + fileName);
		return s;
	}

	private static Label parseLabel(String text) throws Exception {
		Vector<String> parts = new Vector<String>();
		for (String p : Arrays.asList(text.substring(1, text.length() - 1).split(",")))
			parts.add(p.trim());
		return new Label(parts);
	}
}
