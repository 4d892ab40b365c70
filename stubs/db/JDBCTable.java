// Stand-in for the framework's db.JDBCTable.
package db;

import java.util.LinkedHashMap;
import java.util.Map;

public class JDBCTable
{
	String m_name;
	Map<String,JDBCColumn> m_columns = new LinkedHashMap<String,JDBCColumn>();

	public JDBCTable add(JDBCColumn column) {
		m_columns.put(column.m_name, column);
		return this;
	}

	public JDBCTable dropExtraColumns(JDBCTable wanted, DBConnection db) {
		for (String column : m_columns.keySet())
			if (!column.equals("id") && !wanted.m_columns.containsKey(column))
				db.execute("ALTER TABLE " + m_name + " DROP COLUMN " + column);
		return this;
	}

	public JDBCTable createMissingColumns(JDBCTable wanted, DBConnection db) {
		for (JDBCColumn column : wanted.m_columns.values())
			if (!m_columns.containsKey(column.m_name))
				db.execute("ALTER TABLE " + m_name + " ADD COLUMN " + column.m_definition);
		return this;
	}
}
