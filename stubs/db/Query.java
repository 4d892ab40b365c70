// Stand-in for the framework's db.Query.
package db;

public class Query
{
	String m_sql;

	public Query(String columns, String table, String where, String order_by) {
		m_sql = "SELECT " + columns + " FROM " + table + (where == null ? "" : " WHERE " + where)
			+ (order_by == null ? "" : " ORDER BY " + order_by);
	}
}
