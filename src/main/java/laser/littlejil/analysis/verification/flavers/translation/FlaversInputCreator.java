/*
 * Writes the input set for the FLAVERS verifier into fixed subdirectories of the configured output
 * directory. create stores the given programs and prepares the subdirectories. It then writes the
 * BIR program, the config file and the unrolled LJ program, and finally copies the property and
 * any constraints. Every step reads the IVerificationSetting, so one must be supplied through the
 * constructor or setConfiguration before create runs. Each writer logs the failures it catches and
 * rethrows them, so create stops at the first failing step.
 */
package laser.littlejil.analysis.verification.flavers.translation;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;

import laser.littlejil.analysis.translation.LJAnalysisLogger;
import laser.littlejil.analysis.translation.bir.BirPredicate;
import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.bir.BirThread;
import laser.littlejil.analysis.translation.bir.BirVariableDecl;
import laser.littlejil.analysis.translation.configuration.IVerificationToolInputCreator;
import laser.littlejil.analysis.translation.printing.BanderaPrinter;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgramDotPrinter;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgramTextPrinter;
import laser.littlejil.analysis.translation.utils.FileUtils;
import laser.littlejil.analysis.translation.utils.NameUtils;
import laser.littlejil.analysis.verification.configuration.IPropertyInfo;
import laser.littlejil.analysis.verification.configuration.IVerificationSetting;

public class FlaversInputCreator implements IFlaversDirectories, IVerificationToolInputCreator {
	
	/**
	 * Set by create. Its structure is always written to the .dot and .txt files, and it is saved
	 * as the .ulj file unless tracing on the unoptimized process is requested.
	 */
	private ILJUnrolledProgram ljProgram_;
	private ILJUnrolledProgram unoptimzedljProgram_;
	private BirProgram birProgram_;
	private IVerificationSetting verificationSetting_;
	
	public static final String UNROLLED_LJ_PROCESS_FILE_NAME = "flavers.ulj";
	public static final String FLAVERS_CONFIG_FILE_NAME = "flavers.config";
	
	public FlaversInputCreator() {}
	
	public FlaversInputCreator(IVerificationSetting setting) {
		verificationSetting_ = setting;
	}
	
	public void setConfiguration(IVerificationSetting setting) {
		verificationSetting_= setting;
	}
	
	/**
	 * Directories are prepared first so that every later writer finds its target folder. The
	 * programs are kept in fields because the private writers read them from there rather than
	 * taking parameters.
	 */
	public void create(ILJUnrolledProgram ljProgram, ILJUnrolledProgram unoptimizedProgram, BirProgram birProgram)
		throws Exception {
		ljProgram_ = ljProgram;
		unoptimzedljProgram_ = unoptimizedProgram;
		birProgram_ = birProgram;
		
		checkSubDirs();
		
		saveBirProgram();
		saveFlaversConfiguration();
		saveUnrolledLjProgram();
		
		copyProperty();
		copyConstraints();
	}
	
	public String getConfigFileName() {
		return FLAVERS_CONFIG_FILE_NAME;
	}
	
	/**
	 * Saves the property under its short file name in the properties folder, the same name
	 * printHeader writes on the config's property line.
	 */
	private void copyProperty() 
		throws Exception {
		try {
			verificationSetting_.getPropertyInfo().saveToDir(
					verificationSetting_.getPropertyInfo().getShortFileName(), 	
					FileUtils.appendPath(verificationSetting_.getOutputDir(), PROPERTIES_DIR));
		} catch (Exception e) {
			LJAnalysisLogger.getInstance().log(2, "Cannot export the property",
					null);
			throw e;
 		}
	}
	
	private void copyConstraints() 
		throws Exception {
		try {
			// A null collection means there are no user constraints; printUserDefinedConstraints
			// makes the same check, so neither the constraints folder nor the config gets any
			// entries.
			if (verificationSetting_.getConstraints() == null) {
				return;
			}
			
			for (IPropertyInfo c : verificationSetting_.getConstraints()) {
				c.saveToDir(c.getShortFileName(), 
						FileUtils.appendPath(verificationSetting_.getOutputDir(), CONSTRAINTS_DIR));
			}
		} catch (Exception e) {
			LJAnalysisLogger.getInstance().log(2,
					"Cannot save the constraints",
					null);
			throw e;
		}
	}
	
	/**
	 * The saved BIR file and the config's bir line both use this name, so they always agree. The
	 * process name passes through NameUtils.filterName first.
	 */
	private String getBirFileName() {
		String name = verificationSetting_.getProcessInfo().getProcessName();
		return NameUtils.filterName(name) + ".bir";
	}
	
	private void checkSubDir(String dirName) {
		String path = verificationSetting_.getOutputDir();
		File dir = new File(FileUtils.appendPath(path, dirName));
		// An existing folder is kept as it is unless clean build is on, in which case it is
		// deleted and recreated empty. File.mkdir makes only the last path level, so the output
		// directory itself must already exist.
		if (dir.exists()) {
			if (verificationSetting_.getCleanBuild()) {
				FileUtils.deleteDirectory(dir);
				dir.mkdir();
			}
		} else {
			dir.mkdir();
		}
	}
	
	protected void checkSubDirs() {
		checkSubDir(ARTIFACTS_DIR);
		checkSubDir(PROPERTIES_DIR);
		checkSubDir(CONSTRAINTS_DIR);
		checkSubDir(TESTS_DIR);
		checkSubDir(PROCESS_DIR);
		checkSubDir(REPOSITORY_DIR);
		checkSubDir(SOURCE_DIR);
	}
	
	protected void saveBirProgram()
		throws Exception {
		try {
			String fullName = verificationSetting_.getOutputDir(); 
			fullName = FileUtils.appendPath(fullName, REPOSITORY_DIR);
			fullName = FileUtils.appendPath(fullName, getBirFileName());
			PrintWriter pr = new PrintWriter(fullName);
			// BanderaPrinter visits the program and writes its BIR text into the repository
			// folder.
			birProgram_.accept(new BanderaPrinter(pr));
			pr.close();
		} catch (Exception e) {
			LJAnalysisLogger.getInstance().log(2,
					"Cannot save BIR file",
					null);
			throw e;
		}
	}
	
	private void saveUnrolledLjProgram() 
		throws IOException {
		try {
			String fullName = verificationSetting_.getOutputDir();
			fullName = FileUtils.appendPath(fullName, TESTS_DIR);
			fullName = FileUtils.appendPath(fullName, UNROLLED_LJ_PROCESS_FILE_NAME);
			
			// The casts require both programs to be LJUnrolledProgram instances; the flag picks
			// which one is saved as the .ulj file.
			if (verificationSetting_.getVerifierSetting().isTraceOnUnoptimizedProcess()) {
				((LJUnrolledProgram) unoptimzedljProgram_).save(fullName);
			} else {
				((LJUnrolledProgram) ljProgram_).save(fullName);
			}
			
			// Both writers are closed by try-with-resources. The .dot graph and the .txt listing
			// are built from ljProgram_ even when the .ulj file holds the unoptimized program.
			try (PrintWriter dot = new PrintWriter(fullName + ".dot");
					PrintWriter txt = new PrintWriter(fullName + ".txt")) {
				(new LJUnrolledProgramDotPrinter()).toDot(ljProgram_, dot);
				(new LJUnrolledProgramTextPrinter()).print(ljProgram_, txt);
			}
		} catch (IOException ex) {
			LJAnalysisLogger.getInstance().log(2,
					"Cannot save LittleJIL program file",
					null);
			throw ex;
		}
	}
	
	protected void saveFlaversConfiguration() 
		throws Exception {
		try {
			String fullName = verificationSetting_.getOutputDir();
			fullName = FileUtils.appendPath(fullName, TESTS_DIR);
			fullName = FileUtils.appendPath(fullName, getConfigFileName());
			
			// The sections are written in a fixed order: header, task constraints, variable
			// constraints, user constraints, then events.
			PrintWriter out =  new PrintWriter(fullName);
			printHeader(out);
			printTaskConstraints(out);
			printVarConstraints(out);
			printUserDefinedConstraints(out);
			printEvents(out);
			out.close();
		} catch (Exception e) {
			LJAnalysisLogger.getInstance().log(2,
					"Cannot save FLAVERS configuration file",
					null);
			throw e;
		}
	}
	
	private void printHeader(PrintWriter out) {
		out.println("main_routine " + birProgram_.getMainThread().getName());
		out.println("source_file littlejil_process");
		out.println("bir " + getBirFileName());
		// The property is always marked true.
		out.println("property " + 
				verificationSetting_.getPropertyInfo().getShortFileName() + " true");
		out.println("resetDead=true");
		out.println("warnings=false");
		out.println("virtualCoarsening=true");
		out.println("javaMhp=laser2.flavers.java.mhp.JavaMhpEfficient");
	}
	
	/**
	 * Every thread gets a task_constraint line, and each non-main thread also gets a
	 * threadStatusCC concurrency constraint. For example, a main thread M and a thread T give
	 * task_constraint M, task_constraint T, then concurrency_constraint threadStatusCC T.
	 */
	private void printTaskConstraints(PrintWriter out) {
		Iterator<BirThread> it = birProgram_.getAllThreads().iterator();
		while (it.hasNext()) {
			BirThread th = it.next();
			out.println("task_constraint " + th.getName());
			if (!th.isMainThread()) {
				out.print("concurrency_constraint threadStatusCC ");
				out.println(th.getName());
			}
		}
	}
	
	/**
	 * Each global variable is bound to the same translator heuristic class; a null collection
	 * skips this section.
	 */
	private void printVarConstraints(PrintWriter out) {
		Collection<BirVariableDecl> variables = birProgram_.getAllVariableDecls();
		if (variables == null) {
			return;
		}
		
		Iterator<BirVariableDecl> it = variables.iterator();
		while (it.hasNext()) {
			BirVariableDecl var = it.next();
			out.print("variable.GLOBAL.");
			out.print(var.getName());
			out.print("=laser2.flavers.java.tfg.translator");
			out.println(".TransATFlaversTransVarHeuristic");
		}
	}
	
	private void printUserDefinedConstraints(PrintWriter out) {
		if (verificationSetting_.getConstraints() == null) {
			return;
		}
		
		for (IPropertyInfo c : verificationSetting_.getConstraints()) {
			// These names match the files copyConstraints saves into the constraints folder.
			out.println("context_constraint " + c.getShortFileName());
		}
	}
	
	private void printEvents(PrintWriter out) {
		//print events with values true
		Iterator<BirPredicate> it = birProgram_.getPredicates().getAllPredicates().iterator();
		while (it.hasNext()) {
			BirPredicate p = it.next();
			// Each predicate label becomes one event line, and a single blank line follows even
			// when there are no predicates.
			out.println("-- { ., GLOBAL, " + p.getLabel() + " }");
		}
		
		out.println();
	}
}
