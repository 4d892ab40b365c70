// Stand-in for the framework's web.Select.
package web;

import db.Page;
import db.Request;

import java.util.Collection;

public class Select
{
	private String m_name;
	private Collection<Page> m_pages;
	private String m_on_change;
	private String m_options = "";

	public Select(String name, Collection<Page> pages) { m_name = name; m_pages = pages; }
	public Select setOnChange(String js) { m_on_change = js; return this; }
	public Select addOption(String text) { m_options += "<option>" + text + "</option>"; return this; }

	public void write(Request r) {
		r.writer.tag("select", "name", m_name, "onchange", m_on_change);
		for (Page page : m_pages)
			r.writer.tag("option", "value", page.getURL()).write(page.getName() + "</option>");
		r.writer.write(m_options + "</select>");
	}
}
