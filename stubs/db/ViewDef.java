// Stand-in for the framework's db.ViewDef.
package db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import db.column.ColumnBase;

public class ViewDef
{
	String m_table;
	String m_record_name;
	boolean m_reorderable;
	String[] m_column_names_form;
	String[] m_column_names_table;
	Map<String,ColumnBase<?>> m_columns = new HashMap<String,ColumnBase<?>>();
	List<Object> m_hooks = new ArrayList<Object>();
	String m_default_order_by = "id";

	public ViewDef(String table) { m_table = m_record_name = table; }
	public ViewDef setDialogModes(View.Mode[] modes) { return this; }
	public ViewDef setShowFilterLink(boolean show) { return this; }
	public ViewDef setShowColumnHeads(boolean show) { return this; }
	public ViewDef setRecordName(String record_name) { m_record_name = record_name; return this; }
	public ViewDef setReorderable(Reorderable reorderable) { m_reorderable = true; return this; }
	public ViewDef setColumnNamesForm(String[] names) { m_column_names_form = names; return this; }
	public ViewDef setColumnNamesTable(String[] names) { m_column_names_table = names; return this; }
	public ViewDef setColumn(ColumnBase<?> column) { m_columns.put(column.getName(), column); return this; }
	public ViewDef addDeleteHook(DeleteHook hook) { m_hooks.add(hook); return this; }
	public ViewDef addInsertHook(InsertHook hook) { m_hooks.add(hook); return this; }
	public ViewDef addUpdateHook(UpdateHook hook) { m_hooks.add(hook); return this; }
	public ViewDef setDefaultOrderBy(String order_by) { m_default_order_by = order_by; return this; }
	public View newView(Request r) { return new View(this, r); }

	protected void afterList(View v, boolean for_printer, Request r)
	throws IOException {
	}

	public int insert(NameValuePairs nvp, Request r) {
		for (ColumnBase<?> column : m_columns.values())
			if (column.getDefaultToUserId())
				nvp.putIfAbsent(column.getName(), r.getUser().getId());
		if (m_reorderable)
			nvp.putIfAbsent("_order_", r.db.readValues("SELECT COALESCE(MAX(_order_),0)+1 FROM " + m_table).get(0));
		for (Object hook : m_hooks)
			if (hook instanceof InsertHook h && !h.beforeInsert(nvp, r))
				return 0;
		int id = r.db.insert(m_table, nvp);
		for (Object hook : m_hooks)
			if (hook instanceof InsertHook h)
				h.afterInsert(nvp, id, r);
		return id;
	}

	public void update(String key_value, NameValuePairs nvp, Request r) {
		for (Object hook : m_hooks)
			if (hook instanceof UpdateHook h && !h.beforeUpdate(key_value, nvp, r))
				return;
		List<Object> values = new ArrayList<Object>(nvp.values());
		values.add(key_value);
		r.db.execute("UPDATE " + m_table + " SET " + String.join("=?,", nvp.keySet()) + "=? WHERE id=?", values.toArray());
		for (Object hook : m_hooks)
			if (hook instanceof UpdateHook h)
				h.afterUpdate(key_value, nvp, r);
	}

	public void delete(String row_id, Request r) {
		StringBuilder where = new StringBuilder("id=" + Integer.parseInt(row_id));
		for (Object hook : m_hooks)
			if (hook instanceof DeleteHook h && !h.beforeDelete(where, r))
				return;
		r.db.delete(m_table, where.toString());
		for (Object hook : m_hooks)
			if (hook instanceof DeleteHook h)
				h.afterDelete(where.toString(), r);
	}
}
