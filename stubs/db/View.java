// Stand-in for the framework's db.View.
package db;

import java.io.IOException;
import java.util.Objects;

import db.column.Column;
import web.HTMLWriter;

public class View
{
	public enum Mode { ADD_FORM, EDIT_FORM }

	private ViewDef m_view_def;
	private Request m_r;
	private NameValuePairs m_data = new NameValuePairs();

	View(ViewDef view_def, Request r) { m_view_def = view_def; m_r = r; }
	public NameValuePairs data() { return m_data; }

	// the table's own columns when none are set
	private String[] columnNames(String[] names) {
		if (names != null)
			return names;
		return m_r.db.getTable(m_view_def.m_table).m_columns.keySet().stream()
			.filter(c -> !c.equals("id") && !c.equals("_order_")).toArray(String[]::new);
	}

	public void writeComponent()
	throws IOException {
		HTMLWriter w = m_r.writer;
		String table = m_view_def.m_table;
		if (m_r.getParameter("edit") != null) {
			m_data = m_r.db.execute("SELECT * FROM " + table + " WHERE id=?", m_r.getParameter("edit")).get(0);
			writeForm(Mode.EDIT_FORM);
			return;
		}
		String where = (String)m_r.getSessionAttribute("filter " + table);
		String[] columns = columnNames(m_view_def.m_column_names_table);
		w.tag("table");
		for (NameValuePairs row : m_r.db.execute("SELECT * FROM " + table + (where == null ? "" : " WHERE " + where)
				+ " ORDER BY " + (m_view_def.m_reorderable ? "_order_" : m_view_def.m_default_order_by))) {
			w.tag("tr", "id", row.getString("id"));
			for (String column : columns)
				w.tag("td").write(Objects.toString(row.get(column), "") + "</td>");
			w.write("</tr>");
		}
		w.write("</table><h4>add " + m_view_def.m_record_name + "</h4>");
		writeForm(Mode.ADD_FORM);
		m_view_def.afterList(this, false, m_r);
	}

	private void writeForm(Mode mode)
	throws IOException {
		HTMLWriter w = m_r.writer;
		w.tag("form", "method", "post");
		w.hiddenInput("db_cmd", mode == Mode.ADD_FORM ? "insert" : "update");
		w.hiddenInput("id", m_data.getString("id"));
		for (String name : columnNames(m_view_def.m_column_names_form))
			m_view_def.m_columns.getOrDefault(name, new Column(name)).writeInput(this, mode, m_data.getString(name), m_r);
		w.write("<input type=\"submit\"></form>");
	}
}
