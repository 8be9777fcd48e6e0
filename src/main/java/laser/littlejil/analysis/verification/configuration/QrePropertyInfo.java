/*
 * Reads a QRE property's alphabet from its file and exposes the file's name, base name, copy and
 * format to the verification setting. getAllEvents reads the whole file on each call, and the
 * other members only use the stored file name.
 */
package laser.littlejil.analysis.verification.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.LJAnalysisLogger;
import laser.littlejil.analysis.translation.configuration.ConfigurationFileException;
import laser.littlejil.analysis.translation.utils.FileUtils;
import laser.littlejil.analysis.translation.utils.NameUtils;

/**
 * A property given as a QRE file. Its events are the alphabet of the QRE: the comma-separated
 * names between the first pair of braces of the file, e.g. "alphabet = {open, close};".
 */
public class QrePropertyInfo extends AbstractPropertyInfo {
	private String qreFileName_;

	@Override
	public List<IPropertyEvent> getAllEvents() {
		List<IPropertyEvent> events = new ArrayList<IPropertyEvent>();
		// With no file name set, the result is an empty list, not an error.
		if (qreFileName_ == null)
			return events;
		try {
			// The file is decoded with the platform default charset.
			String text = new String(Files.readAllBytes(new File(qreFileName_).toPath()));
			// The closing brace is searched only after the first opening one. A file without '{'
			// throws even if it has a '}'.
			int open = text.indexOf('{');
			int close = text.indexOf('}', open);
			if (open < 0 || close < 0) {
				throw new ConfigurationFileException("Invalid QRE file, no alphabet: " + qreFileName_);
			}
			// Example: "{ qreOpen,qreClose , }" splits into " qreOpen", "qreClose " and " ".
			// Trimming gives qreOpen and qreClose, and the blank entry is dropped.
			for (String name : text.substring(open + 1, close).split(",")) {
				if (!name.trim().isEmpty()) {
					events.add(PropertyEvent.getPropertyEvent(name.trim(), "", true));
				}
			}
		} catch (Exception e) {
			// Read errors and the missing-alphabet error are logged at level 2 rather than thrown,
			// so the caller gets an empty list.
			LJAnalysisLogger.getInstance().log(2, "Cannot read the property file", e);
		}
		return events;
	}

	@Override
	public String getFileName() {
		return qreFileName_;
	}

	@Override
	public void setFileName(String qreFileName) {
		qreFileName_ = qreFileName;
	}

	@Override
	public String getShortFileName() {
		return new File(getFileName()).getName();
	}

	@Override
	public void saveToDir(String fileName, String dirName) throws IOException {
		FileUtils.copyFile(getFileName(), FileUtils.appendPath(dirName, fileName));
	}

	@Override
	public PropertyFormat getPropertyFormat() {
		return PropertyFormat.QRE;
	}

	@Override
	public String getPropertyName() {
		// The base name of the short file name, e.g. "order.qre" gives "order".
		return NameUtils.getBaseName(getShortFileName());
	}

	@Override
	public Object clone() {
		// The copy carries only the file name, the class's sole state.
		QrePropertyInfo propertyInfo = new QrePropertyInfo();
		propertyInfo.setFileName(getFileName());
		return propertyInfo;
	}
}
