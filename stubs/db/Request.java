// Stand-in for the framework's db.Request.
package db;

import java.util.Map;

import web.HTMLWriter;

public class Request
{
	public HTMLWriter writer;
	public DBConnection db;
	public Site site;
	private Person m_user;
	private Map<String,Object> m_session;
	private NameValuePairs m_parameters;

	public Request(Site site, Person user, Map<String,Object> session, NameValuePairs parameters, StringBuilder out) {
		this.site = site;
		db = site.db;
		writer = new HTMLWriter(out);
		m_user = user;
		m_session = session;
		m_parameters = parameters;
	}

	public String getContext() { return ""; }
	public String getParameter(String name) { return m_parameters.getString(name); }
	public Person getUser() { return m_user; }
	public Object getSessionAttribute(String name) { return m_session.get(name); }
	public void setSessionAttribute(String name, Object value) { m_session.put(name, value); }
	public void removeSessionAttribute(String name) { m_session.remove(name); }
}
