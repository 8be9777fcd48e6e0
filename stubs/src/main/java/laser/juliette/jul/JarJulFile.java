// Stand-in for the Juliette process file reader: reads the plain text process file into a program.
package laser.juliette.jul;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.IChannelBinding;
import laser.littlejil.analysis.translation.adapter.IExceptionDecl;
import laser.littlejil.analysis.translation.adapter.IHandlerBinding;
import laser.littlejil.analysis.translation.adapter.ILJProgram;
import laser.littlejil.analysis.translation.adapter.ILJStep;
import laser.littlejil.analysis.translation.adapter.IParameterBinding;
import laser.littlejil.analysis.translation.adapter.IParameterDecl;
import laser.littlejil.analysis.translation.adapter.StepKind;

/**
 * One step per line, two spaces of indentation per level of substeps, '#' starts a comment line.
 * A line is "name kind" then, in any order: "throws e1,e2", "handles e:handlerStep:badge", "in p",
 * "out p", "channel ch", "binds child.p=q", "pre step", "post step" (handles e::badge: no handler step). The first step at level 0 is the root. A step
 * named by handles, pre or post is looked up among the line's child lines (which are then not
 * substeps), else among all steps; a binds child among the substeps.
 */
public class JarJulFile {
	private Program program_ = new Program();

	public JarJulFile(File f) throws IOException {
		List<Step> stack = new ArrayList<Step>();
		List<Object[]> refs = new ArrayList<Object[]>(); // step, word, argument
		for (String line : Files.readAllLines(f.toPath())) {
			String text = line.trim();
			if (text.isEmpty() || text.startsWith("#"))
				continue;
			int level = (line.length() - line.replaceAll("^ +", "").length()) / 2;
			String[] w = text.split("\\s+");
			Step s = new Step(w[0], StepKind.valueOf(w[1].toUpperCase()));
			program_.steps_.add(s);
			while (stack.size() > level)
				stack.remove(stack.size() - 1);
			if (level == 0 && program_.root_ == null)
				program_.root_ = s;
			else if (level > 0)
				stack.get(level - 1).children_.add(s);
			stack.add(s);
			for (int i = 2; i + 1 < w.length; i += 2) {
				if (w[i].equals("throws"))
					for (String e : w[i + 1].split(","))
						s.exceptions_.add(new ExceptionDecl(e));
				else if (w[i].equals("in") || w[i].equals("out"))
					s.params_.add(new ParameterDecl(w[i + 1]));
				else if (w[i].equals("channel"))
					s.channels_.add(new ChannelBinding(w[i + 1]));
				else
					refs.add(new Object[] { s, w[i], w[i + 1] });
			}
		}
		for (Object[] r : refs) {
			Step s = (Step) r[0];
			String word = (String) r[1], arg = (String) r[2];
			if (word.equals("handles")) {
				String[] h = arg.split(":");
				s.handlers_.add(new HandlerBinding(new ExceptionDecl(h[0]), h[1].isEmpty() ? null : s.lookUp(h[1], program_.steps_),
						ControlFlowBadge.valueOf(h[2].toUpperCase())));
			} else if (word.equals("pre")) {
				s.pre_ = s.lookUp(arg, program_.steps_);
			} else if (word.equals("post")) {
				s.post_ = s.lookUp(arg, program_.steps_);
			} else if (word.equals("binds")) {
				String[] b = arg.split("[.=]");
				s.bindings_.add(new ParameterBinding(s.lookUp(b[0], new ArrayList<Step>()), b[1], b[2]));
			}
		}
	}

	public ILJProgram getProgram() {
		return program_;
	}

	static class Program implements ILJProgram {
		private static final long serialVersionUID = 1L;
		List<Step> steps_ = new ArrayList<Step>();
		ILJStep root_;

		public ILJStep getRootStep() {
			return root_;
		}
	}

	static class Step implements ILJStep {
		private static final long serialVersionUID = 1L;
		String name_;
		StepKind kind_;
		List<ILJStep> children_ = new ArrayList<ILJStep>();
		List<IExceptionDecl> exceptions_ = new ArrayList<IExceptionDecl>();
		List<IParameterDecl> params_ = new ArrayList<IParameterDecl>();
		List<IHandlerBinding> handlers_ = new ArrayList<IHandlerBinding>();
		List<IParameterBinding> bindings_ = new ArrayList<IParameterBinding>();
		List<IChannelBinding> channels_ = new ArrayList<IChannelBinding>();
		ILJStep pre_;
		ILJStep post_;

		Step(String name, StepKind kind) {
			name_ = name;
			kind_ = kind;
		}

		/** The child line of that name, else the first step of that name among others. */
		ILJStep lookUp(String name, List<Step> others) throws IOException {
			for (ILJStep c : children_)
				if (c.getStepName().equals(name))
					return c;
			for (Step c : others)
				if (c.name_.equals(name))
					return c;
			throw new IOException("No step " + name + " for " + name_);
		}

		public List<IExceptionDecl> getAllExceptionDecls() {
			return exceptions_;
		}

		public List<ILJStep> getAllHandlerSteps() {
			List<ILJStep> res = new ArrayList<ILJStep>();
			for (IHandlerBinding h : handlers_)
				if (h.getHandlerStep() != null && !res.contains(h.getHandlerStep()))
					res.add(h.getHandlerStep());
			return res;
		}

		public List<IChannelBinding> getChannelBindings() {
			return channels_;
		}

		public IHandlerBinding getHandlerBinding(IExceptionDecl exceptionDecl) {
			for (IHandlerBinding h : handlers_)
				if (h.canHandle(exceptionDecl))
					return h;
			return null;
		}

		public List<IParameterDecl> getParameters() {
			return params_;
		}

		public ILJStep getPostrequisite() {
			return post_;
		}

		public ILJStep getPrerequisite() {
			return pre_;
		}

		public String getStepName() {
			return name_;
		}

		public StepKind getStepKind() {
			return kind_;
		}

		public boolean isLeaf() {
			return kind_ == StepKind.LEAF;
		}

		public boolean isTry() {
			return kind_ == StepKind.TRY;
		}

		public List<IParameterBinding> parameterBindings() {
			return bindings_;
		}

		/** The child lines that are not handlers, pre- or postrequisites. */
		public List<ILJStep> substeps() {
			List<ILJStep> res = new ArrayList<ILJStep>();
			List<ILJStep> handlers = getAllHandlerSteps();
			for (ILJStep c : children_)
				if (c != pre_ && c != post_ && !handlers.contains(c))
					res.add(c);
			return res;
		}

		public String toString() {
			return name_;
		}
	}

	static class ExceptionDecl implements IExceptionDecl {
		private static final long serialVersionUID = 1L;
		private String name_;

		ExceptionDecl(String name) {
			name_ = name;
		}

		public boolean equals(IExceptionDecl e) {
			return name_.equals(e.getExceptionName());
		}

		public String getExceptionName() {
			return name_;
		}

	}

	static class HandlerBinding implements IHandlerBinding {
		private static final long serialVersionUID = 1L;
		private IExceptionDecl exception_;
		private ILJStep handler_;
		private ControlFlowBadge badge_;

		HandlerBinding(IExceptionDecl exception, ILJStep handler, ControlFlowBadge badge) {
			exception_ = exception;
			handler_ = handler;
			badge_ = badge;
		}

		public boolean canHandle(IExceptionDecl exceptionDecl) {
			return exception_.equals(exceptionDecl);
		}

		public ControlFlowBadge getCtrlFlowBadge() {
			return badge_;
		}

		public ILJStep getHandlerStep() {
			return handler_;
		}
	}

	static class ParameterDecl implements IParameterDecl, java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String name_;

		ParameterDecl(String name) {
			name_ = name;
		}

		public String getName() {
			return name_;
		}
	}

	static class ChannelBinding implements IChannelBinding, java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private String channelName_;

		ChannelBinding(String channelName) {
			channelName_ = channelName;
		}

		public String getChannelName() {
			return channelName_;
		}
	}

	static class ParameterBinding implements IParameterBinding, java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private ILJStep substep_;
		private String substepParameter_;
		private String parentParameter_;

		ParameterBinding(ILJStep substep, String substepParameter, String parentParameter) {
			substep_ = substep;
			substepParameter_ = substepParameter;
			parentParameter_ = parentParameter;
		}

		public ILJStep getSubstep() {
			return substep_;
		}

		public String getSubstepParameterName() {
			return substepParameter_;
		}

		public String getParentParameterName() {
			return parentParameter_;
		}
	}
}
