// Stand-in for the Little-JIL translation framework: named sections of key/value pairs, saved as XML.
package laser.littlejil.analysis.translation.utils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DialogSettings {
	private String name_;
	private Map<String, String> items_ = new LinkedHashMap<String, String>();
	private Map<String, DialogSettings> sections_ = new LinkedHashMap<String, DialogSettings>();

	public DialogSettings(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public String get(String key) {
		return items_.get(key);
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(get(key));
	}

	public void put(String key, String value) {
		items_.put(key, value);
	}

	public void put(String key, boolean value) {
		put(key, Boolean.toString(value));
	}

	public DialogSettings getSection(String name) {
		return sections_.get(name);
	}

	public DialogSettings[] getSections() {
		return sections_.values().toArray(new DialogSettings[0]);
	}

	public void addSection(DialogSettings section) {
		sections_.put(section.getName(), section);
	}

	public void load(String fileName) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
			read(doc.getDocumentElement());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot read " + fileName, e);
		}
	}

	private void read(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element c = (Element) n;
			if (c.getTagName().equals("item")) {
				put(c.getAttribute("key"), c.hasAttribute("value") ? c.getAttribute("value") : null);
			} else if (c.getTagName().equals("section")) {
				DialogSettings s = new DialogSettings(c.getAttribute("name"));
				s.read(c);
				addSection(s);
			}
		}
	}

	public void save(String fileName) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(write(doc));
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
		} catch (Exception e) {
			throw new IOException("Cannot write " + fileName, e);
		}
	}

	private Element write(Document doc) {
		Element e = doc.createElement("section");
		e.setAttribute("name", name_);
		for (Map.Entry<String, String> item : items_.entrySet()) {
			Element i = doc.createElement("item");
			i.setAttribute("key", item.getKey());
			if (item.getValue() != null) {
				i.setAttribute("value", item.getValue());
			}
			e.appendChild(i);
		}
		for (DialogSettings s : sections_.values()) {
			e.appendChild(s.write(doc));
		}
		return e;
	}
}
