// Stand-in for the framework's web.HTMLWriter.
package web;

import java.util.LinkedHashMap;
import java.util.Map;

public class HTMLWriter
{
	private StringBuilder m_out;
	private Map<String,String> m_attributes = new LinkedHashMap<String,String>();

	public HTMLWriter(StringBuilder out) { m_out = out; }
	// goes on the next tag
	public void setAttribute(String name, String value) { m_attributes.put(name, value); }

	public HTMLWriter write(String string) {
		m_out.append(string);
		return this;
	}

	// name, value pairs; a null value is left out
	public HTMLWriter tag(String tag, String... attributes) {
		for (int i=0; i<attributes.length; i+=2)
			if (attributes[i + 1] != null)
				m_attributes.put(attributes[i], attributes[i + 1]);
		write("<" + tag);
		m_attributes.forEach((name, value) -> write(" " + name + "=\"" + value + "\""));
		m_attributes.clear();
		return write(">");
	}

	public void textInput(String name, String size, String value) { tag("input", "type", "text", "name", name, "size", size, "value", value); }
	public void hiddenInput(String name, String value) { tag("input", "type", "hidden", "name", name, "value", value); }
	public void javascriptFunction(String name, String params, String body) { write("<script>function " + name + "(" + params + "){" + body + "}</script>"); }
	public void aOnClick(String text, String js) { tag("a", "onclick", js).write(text + "</a>"); }
	public void h3(String text) { write("<h3>" + text + "</h3>"); }
}
