package laser.littlejil.analysis.verification.spin;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import laser.littlejil.analysis.translation.LJAnalysisLogger;
import laser.littlejil.analysis.translation.bir.BirProgram;
import laser.littlejil.analysis.translation.configuration.IVerificationToolInputCreator;
import laser.littlejil.analysis.translation.printing.BanderaPrinter;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgram;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgramDotPrinter;
import laser.littlejil.analysis.translation.unrolling.LJUnrolledProgramTextPrinter;
import laser.littlejil.analysis.translation.utils.FileUtils;
import laser.littlejil.analysis.translation.utils.NameUtils;
import laser.littlejil.analysis.verification.configuration.IVerificationSetting;

/**
 * An input creator use to create input to SPIN verification tool 
 */
public class SPINInputCreator implements IVerificationToolInputCreator {

	/** Working sub dir */
	public static String WORKING_DIR = "spin";

	/**
	 * The unrolled program is saved under this name in WORKING_DIR. Its ".dot" and ".txt"
	 * renderings sit next to it.
	 */
	public static final String UNROLLED_LJ_PROCESS_FILE_NAME = "unrolled_process.ulj";

	private ILJUnrolledProgram ljProgram_;
	private ILJUnrolledProgram unoptimzedljProgram_;

	private BirProgram birProgram_;
	private IVerificationSetting verificationSetting_;
	
	/**
	 * Create a SPINInputCreator
	 * @param setting, the verification setting
	 */
	public SPINInputCreator(IVerificationSetting setting) {
		verificationSetting_ = setting;
	}

	public String getConfigFileName() {
		// Every call throws, whatever the state of the object.
		throw new RuntimeException("No implemented yet");
	}

	/**
	 * Produces the Promela model file to be used with SPIN and saves the
	 * Little-JIL unrolled process.
	 * 
	 * @param optimizedLJProgram
	 * @param unoptimizedLJProgram
	 * @param birProgram
	 * 
	 */
	public void create(ILJUnrolledProgram optimizedLJProgram,
			ILJUnrolledProgram unoptimizedLJProgram, BirProgram birProgram) throws Exception 
	{
		
		this.ljProgram_ = optimizedLJProgram;
		// Fall back to the optimized program when no unoptimized one is given
		this.unoptimzedljProgram_ = unoptimizedLJProgram != null ? unoptimizedLJProgram : optimizedLJProgram;
		this.birProgram_ = birProgram;

		// Check if the config directory exists, recreate if needed
		checkSubDir(WORKING_DIR);
		// Save BIR program
		String birFileName = saveBirProgram();
		// The BIR and property files must exist before translation. Translation parses the BIR
		// file and writes the property path into every #include.
		String propertyFileName = saveProperty();
		translateBir2Promela(birFileName, propertyFileName) ;
		saveUnrolledLjProgram();
	}

	private void translateBir2Promela(String birFileName, String propertyFileName) throws Exception {
		BIR2PromalaTranslator trans = new BIR2PromalaTranslator();
		// The path already ends in ".bir", so the Promela file is named "<process>.bir.prom".
		trans.trans2Spin( birFileName );
		trans.fix(birFileName + ".prom", propertyFileName);		
	}

	/**
	 * Clean the sub working directory
	 * 
	 * @param dirName
	 *            name of the sub directory inside the output directory
	 */
	private void checkSubDir(String dirName) {
		String path = verificationSetting_.getOutputDir();
		File dir = new File(FileUtils.appendPath(path, dirName));
		// Remove the old Spin directory if it exists
		if (dir.exists()) {
			FileUtils.deleteDirectory(dir);
		} 
		
		// mkdir creates only the last level, so the output directory itself must already exist.
		dir.mkdir();
		return;
	}

	/**
	 * Saves the BIR produced from the Little-JIL process.
	 * 
	 * @return filename of bir file.
	 * @throws Exception
	 */
	protected String saveBirProgram() throws Exception {
		try {
			String fullName = verificationSetting_.getOutputDir();
			fullName = FileUtils.appendPath(fullName, WORKING_DIR);
			fullName = FileUtils.appendPath(fullName, this.getBirFileName());
			PrintWriter printer = new PrintWriter(fullName);
			this.birProgram_.accept(new BanderaPrinter(printer));
			printer.close();
			return fullName;
		} catch (Exception e) {
			LJAnalysisLogger.getInstance().log(2,
					"Cannot save BIR file", null);
			// The failure is logged at level 2 and then rethrown, so create stops before
			// translation starts.
			throw e;
		}
	}
	
	private String getBirFileName() 
	{
		String name = verificationSetting_.getProcessInfo().getProcessName();
		// The BIR file name is the filtered process name plus ".bir".
		return NameUtils.filterName(name) + ".bir";
	}
	

	/**
	 * Save the unrolled little-jil program.
	 * 
	 * @throws IOException
	 */
	private void saveUnrolledLjProgram() throws IOException {
		try {
			String fullName = verificationSetting_.getOutputDir();
			fullName = FileUtils.appendPath(fullName, WORKING_DIR);
			fullName = FileUtils.appendPath(fullName,
					UNROLLED_LJ_PROCESS_FILE_NAME);
			// The setting chooses which program is saved. Either one must be an LJUnrolledProgram,
			// or the cast throws ClassCastException.
			if (verificationSetting_.getVerifierSetting().isTraceOnUnoptimizedProcess()) {
				((LJUnrolledProgram) unoptimzedljProgram_).save(fullName);
			} else {
				((LJUnrolledProgram) ljProgram_).save(fullName);
			}

			try (PrintWriter dot = new PrintWriter(fullName + ".dot");
					PrintWriter txt = new PrintWriter(fullName + ".txt")) {
				// Creates the dot file for the optimized process
				new LJUnrolledProgramDotPrinter().toDot(ljProgram_, dot);
				// Creates a text file for the optimized process
				new LJUnrolledProgramTextPrinter().print(ljProgram_, txt);
			}
		} catch (IOException ex) {
			LJAnalysisLogger.getInstance().log(2,
					"Cannot save LittleJIL program file", null);
			throw ex;
		}
	}

	/**
	 * Saves the property information to the properties directory.
	 * 
	 * @return property file name
	 */
	private String saveProperty() throws Exception {
		try {
			String dir = FileUtils.appendPath(verificationSetting_.getOutputDir(), 
					SPINInputCreator.WORKING_DIR);
			verificationSetting_.getPropertyInfo().saveToDir(verificationSetting_.getPropertyInfo().getShortFileName(), dir);
			// The returned path points to the same short file name that saveToDir was given,
			// inside the spin directory.
			return FileUtils.appendPath(dir, verificationSetting_.getPropertyInfo().getShortFileName() );
		} catch (Exception e) {
			LJAnalysisLogger.getInstance().log(2,
					"Cannot export the property", null);
			throw e;
		}

	}

}
