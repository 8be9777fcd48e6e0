// Stand-in for the FLAVERS analysis framework: the labels {T, start}, {T, join}, {T, end} of a thread T.
package laser2.flavers.java.cc;

import java.util.Arrays;
import java.util.Vector;

import laser2.alphabet.Alphabet;
import laser2.alphabet.Label;
import laser2.fsainterface.FsaError;

public class ThreadStatusCCAlphabet {
	private Alphabet alphabet_ = new Alphabet();
	private Label start_;
	private Label join_;
	private Label end_;

	public ThreadStatusCCAlphabet(ThreadStatusCCSpec spec) throws FsaError {
		try {
			start_ = label(spec.getThreadName(), "start");
			join_ = label(spec.getThreadName(), "join");
			end_ = label(spec.getThreadName(), "end");
		} catch (Exception e) {
			throw new FsaError("Bad thread status label: " + e.getMessage());
		}
	}

	private Label label(String thread, String event) throws Exception {
		Label l = new Label(new Vector<String>(Arrays.asList(thread, event)));
		alphabet_.addLabel(l);
		return l;
	}

	public Alphabet getAlphabet() {
		return alphabet_;
	}

	public Label getStartLabel() {
		return start_;
	}

	public Label getJoinLabel() {
		return join_;
	}

	public Label getEndLabel() {
		return end_;
	}
}
