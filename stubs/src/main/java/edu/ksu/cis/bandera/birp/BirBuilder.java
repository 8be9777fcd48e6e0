// Stand-in for the Bandera BIR toolset: reads the BIR text into a TransSystem.
package edu.ksu.cis.bandera.birp;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import edu.ksu.cis.bandera.bir.Location;
import edu.ksu.cis.bandera.bir.TransSystem;
import edu.ksu.cis.bandera.bir.Transformation;

public class BirBuilder {
	private static final Pattern DO = Pattern.compile("\\bdo\\b");
	private String s_;
	private int p_;

	private BirBuilder(String text) {
		s_ = text;
	}

	/** @return the system, or null on a syntax error */
	public static TransSystem parse(String fileName) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(fileName)), "UTF-8");
		try {
			return new BirBuilder(text).system();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private TransSystem system() {
		word("process");
		TransSystem sys = new TransSystem(name());
		while (true) {
			String w = peek();
			if (w.equals("end")) {
				name();
				if (!name().equals(sys.getName()))
					throw error();
				ws();
				if (p_ < s_.length())
					throw error();
				return sys;
			} else if (w.equals("main") || w.equals("thread")) {
				if (name().equals("main"))
					word("thread");
				thread(sys);
			} else {
				String n = name();
				ws();
				if (at(":"))
					variable(sys, n);
				else if (at("="))
					predicate(sys, n);
				else
					throw error();
			}
		}
	}

	private void variable(TransSystem sys, String var) {
		expect(":");
		String type = name(), init = "false";
		if (type.equals("range")) {
			String lo = number();
			expect("..");
			String hi = number();
			type = "range " + lo + ".." + hi;
			init = lo;
			ws();
			if (at(":=")) {
				expect(":=");
				init = number();
			}
		} else if (!type.equals("boolean"))
			throw error();
		expect(";");
		int e = s_.indexOf('\n', p_);
		String rest = s_.substring(p_, e < 0 ? s_.length() : e).trim();
		String comment = rest.startsWith("//") ? rest : "";
		sys.addVariable(var, type, init, comment);
	}

	private void thread(TransSystem sys) {
		String t = name();
		sys.addThread(t);
		List<Object[]> gotos = new ArrayList<Object[]>();
		while (peek().equals("loc")) {
			name();
			String label = name();
			expect(":");
			Location loc = sys.addLocation(t, label);
			while (peek().equals("when")) {
				name();
				Matcher m = DO.matcher(s_);
				if (!m.find(p_))
					throw error();
				String guard = clean(s_.substring(p_, m.start()));
				p_ = m.end();
				expect("{");
				List<String> actions = new ArrayList<String>();
				while (true) {
					ws();
					if (at("}"))
						break;
					int e = s_.indexOf(';', p_);
					if (e < 0 || s_.indexOf('}', p_) < e)
						throw error();
					actions.add(clean(s_.substring(p_, e)));
					p_ = e + 1;
				}
				expect("}");
				word("goto");
				gotos.add(new Object[] { loc, guard, actions, name() });
				expect(";");
			}
		}
		word("end");
		word(t);
		expect(";");
		for (Object[] g : gotos) {
			Location from = (Location) g[0], to = sys.getLocation(t, (String) g[3]);
			if (to == null)
				throw error();
			@SuppressWarnings("unchecked")
			List<String> actions = (List<String>) g[2];
			from.getOutTrans().add(new Transformation(from, to, (String) g[1], actions));
		}
	}

	private void predicate(TransSystem sys, String pred) {
		expect("=");
		List<Location> locs = new ArrayList<Location>();
		do {
			String t = name();
			expect("@");
			Location l = sys.getLocation(t, name());
			if (l == null)
				throw error();
			locs.add(l);
			ws();
		} while (at("||") && expect("||"));
		expect(";");
		sys.addPredicate(pred, locs);
	}

	private static String clean(String text) {
		return text.trim().replaceAll("\\s+", " ");
	}

	private void ws() {
		while (p_ < s_.length()) {
			if (Character.isWhitespace(s_.charAt(p_)))
				p_++;
			else if (at("//") || at("--")) {
				int e = s_.indexOf('\n', p_);
				p_ = e < 0 ? s_.length() : e;
			} else
				break;
		}
	}

	private boolean at(String t) {
		return s_.startsWith(t, p_);
	}

	private boolean expect(String t) {
		ws();
		if (!at(t))
			throw error();
		p_ += t.length();
		return true;
	}

	private String name() {
		ws();
		int b = p_;
		while (p_ < s_.length() && (Character.isLetterOrDigit(s_.charAt(p_)) || s_.charAt(p_) == '_'))
			p_++;
		if (b == p_)
			throw error();
		return s_.substring(b, p_);
	}

	private String number() {
		ws();
		boolean neg = at("-");
		if (neg)
			p_++;
		String n = name();
		Integer.parseInt(n);
		return neg ? "-" + n : n;
	}

	private String peek() {
		int b = p_;
		ws();
		String w = p_ < s_.length() && Character.isLetterOrDigit(s_.charAt(p_)) ? name() : "";
		p_ = b;
		return w;
	}

	private void word(String w) {
		if (!name().equals(w))
			throw error();
	}

	private IllegalStateException error() {
		return new IllegalStateException("BIR syntax error at " + p_);
	}
}
