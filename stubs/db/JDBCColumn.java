// Stand-in for the framework's db.JDBCColumn.
package db;

public class JDBCColumn
{
	String m_name;
	String m_definition;

	public JDBCColumn(String name, int type, int size) {
		m_name = name;
		m_definition = name + " " + java.sql.JDBCType.valueOf(type).getName() + (size > 0 ? "(" + size + ")" : "");
	}

	public JDBCColumn(String name, int type) { this(name, type, 0); }
	// a reference to a row of that table
	public JDBCColumn(String table) { this(table + "_id", java.sql.Types.INTEGER, 0); }
}
