// Stand-in for the framework's db.DBObjects.
package db;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DBObjects<T>
implements DeleteHook, InsertHook, UpdateHook
{
	private Query m_query;
	private Class<T> m_class;
	private Site m_site;
	private List<T> m_objects;

	public DBObjects(Query query, Class<T> c, Site site) {
		m_query = query;
		m_class = c;
		m_site = site;
	}

	public List<T> getObjects() {
		if (m_objects == null) {
			m_objects = new ArrayList<T>();
			for (NameValuePairs row : m_site.db.execute(m_query.m_sql))
				try {
					T object = m_class.getConstructor().newInstance();
					for (Field f : m_class.getFields())
						if (f.isAnnotationPresent(DBField.class) && row.get(f.getName()) != null)
							f.set(object, row.get(f.getName()));
					m_objects.add(object);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
		}
		return m_objects;
	}

	public void copyObjects(DBObjects<T> objects) { m_objects = new ArrayList<T>(objects.getObjects()); }
	public void afterDelete(String where, Request r) { m_objects = null; }
	public void afterInsert(NameValuePairs nvp, int new_id, Request r) { m_objects = null; }
	public void afterUpdate(String key_value, NameValuePairs nvp, Request r) { m_objects = null; }

	public ViewDef newViewDef(String table, Site site) {
		ViewDef view_def = new ViewDef(table);
		view_def.m_hooks.add(this);
		return view_def;
	}
}
