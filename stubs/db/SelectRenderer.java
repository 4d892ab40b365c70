// Stand-in for the framework's db.SelectRenderer.
package db;

import java.io.IOException;
import java.util.Collection;

import db.column.ColumnBase;
import db.column.ColumnInputRenderer;

public class SelectRenderer
implements ColumnInputRenderer
{
	private Collection<Page> m_pages;

	public SelectRenderer(Collection<Page> pages) { m_pages = pages; }

	public boolean writeInput(View view, Form form, ColumnBase<?> column, View.Mode mode, String default_value, Request r)
	throws IOException {
		r.writer.tag("select", "name", column.getName());
		for (Page page : m_pages)
			r.writer.tag("option", "selected", page.getName().equals(default_value) ? "selected" : null).write(page.getName() + "</option>");
		r.writer.write("</select>");
		return true;
	}
}
