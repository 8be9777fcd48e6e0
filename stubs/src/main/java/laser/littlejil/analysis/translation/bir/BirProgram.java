// Stand-in for the Bandera BIR toolset: BIR model, a program: variables, threads (the first is the main thread) and predicates.
package laser.littlejil.analysis.translation.bir;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.printing.BanderaPrinter;

public class BirProgram {
	private String name_;
	private List<BirVariableDecl> decls_ = new ArrayList<BirVariableDecl>();
	private List<BirThread> threads_ = new ArrayList<BirThread>();
	private BirPredicates predicates_ = new BirPredicates();

	public BirProgram(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public List<BirVariableDecl> getAllVariableDecls() {
		return decls_;
	}

	public void addVariableDecl(BirVariableDecl decl) {
		decls_.add(decl);
	}

	public List<BirThread> getAllThreads() {
		return threads_;
	}

	public void addThread(BirThread thread) {
		threads_.add(thread);
	}

	public BirThread getMainThread() {
		for (BirThread t : threads_)
			if (t.isMainThread())
				return t;
		return null;
	}

	public BirPredicates getPredicates() {
		return predicates_;
	}

	public void accept(BanderaPrinter p) {
		p.visitProgram(this);
	}
}
