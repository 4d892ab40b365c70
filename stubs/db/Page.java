// Stand-in for the framework's db.Page.
package db;

import web.NavBar;

public class Page
{
	@DBField
	public String name, url, role;
	@DBField
	public boolean on_main_menu;

	public Page() {}

	public Page(String name, String url, boolean on_main_menu, String role) {
		this.name = name;
		this.url = url;
		this.on_main_menu = on_main_menu;
		this.role = role;
	}

	public String getName() { return name; }
	public String getURL() { return url; }
	public boolean onMainMenu() { return on_main_menu; }

	public boolean canView(Request r) {
		return role == null || role.isEmpty() || r.getUser() != null && role.equals(r.getUser().m_role);
	}

	public void a(NavBar n, Request r) { n.a(name, url); }
}
