// Stand-in for the framework's db.DBConnection.
package db;

import java.sql.*;
import java.util.ArrayList;
import java.util.List;

public class DBConnection
{
	private Connection m_connection;

	public DBConnection(String jdbc_url)
	throws SQLException {
		m_connection = DriverManager.getConnection(jdbc_url);
	}

	public static String escape(String string) { return string.replace("'", "''"); }

	// answers the rows read, or the keys made
	public List<NameValuePairs> execute(String sql, Object... values) {
		try (PreparedStatement s = m_connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i=0; i<values.length; i++)
				s.setObject(i + 1, values[i]);
			ResultSet rs = s.execute() ? s.getResultSet() : s.getGeneratedKeys();
			List<NameValuePairs> rows = new ArrayList<NameValuePairs>();
			while (rs.next()) {
				NameValuePairs row = new NameValuePairs();
				for (int i=1; i<=rs.getMetaData().getColumnCount(); i++)
					row.set(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public List<String> readValues(String sql, Object... values) {
		return execute(sql, values).stream().map(row -> row.getString(row.keySet().iterator().next())).toList();
	}

	public String lookupString(String table, String column, String where) {
		return readValues("SELECT " + column + " FROM " + table + " WHERE " + where).stream().findFirst().orElse(null);
	}

	public void delete(String table, String where) { execute("DELETE FROM " + table + " WHERE " + where); }
	public void update(String table, String set, String where) { execute("UPDATE " + table + " SET " + set + " WHERE " + where); }

	public int insert(String table, NameValuePairs nvp) {
		return Integer.parseInt(readValues("INSERT INTO " + table + "(" + String.join(",", nvp.keySet()) + ") VALUES ("
			+ "?,".repeat(nvp.size() - 1) + "?)", nvp.values().toArray()).get(0));
	}

	public JDBCTable getTable(String name) {
		execute("CREATE TABLE IF NOT EXISTS " + name + "(id INT AUTO_INCREMENT PRIMARY KEY)");
		JDBCTable table = new JDBCTable();
		table.m_name = name;
		for (String column : readValues("SELECT LOWER(column_name) FROM information_schema.columns WHERE table_name=? ORDER BY ordinal_position", name.toUpperCase()))
			table.add(new JDBCColumn(column, 0));
		return table;
	}
}
