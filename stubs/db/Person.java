// Stand-in for the framework's db.Person.
package db;

public class Person
{
	private int m_id;
	String m_role;

	public Person(int id, String role) { m_id = id; m_role = role; }
	public int getId() { return m_id; }
}
