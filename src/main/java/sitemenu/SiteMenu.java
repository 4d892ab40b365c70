/*
 * Builds the site's top navigation bar from a site-wide menu table, which each user may override
 * with their own rows in menu_items. It keeps three tables in step: menu, menu_choices and
 * menu_items. init shapes the tables and loads the site menu, and must run before newViewDef or
 * write, which use m_menu and m_menu_choices. getAllPages lazily caches the main-menu pages by
 * lower-case name. Hooks on menu_choices clear and rebuild that cache and drop the session copy of
 * the user's tabs; renaming or deleting a choice also renames or deletes matching rows in menu and
 * menu_items.
 */
package sitemenu;

import db.DBConnection;
import db.DBObjects;
import db.DeleteHook;
import db.InsertHook;
import db.JDBCColumn;
import db.JDBCTable;
import db.Module;
import db.NameValuePairs;
import db.Page;
import db.Query;
import db.Reorderable;
import db.Request;
import db.SelectRenderer;
import db.Site;
import db.UpdateHook;
import db.ViewDef;
import db.column.Column;

import java.io.IOException;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import web.HTMLWriter;
import web.NavBar;
import web.Table;

public class SiteMenu
extends Module
{
	/**
	 * A TreeMap, so the Other dropdown lists pages in alphabetical order of their lower-case
	 * names.
	 */
	Map<String,Page> m_all_pages = new TreeMap<String,Page>();

	private String m_home_page;
	/**
	 * The site-wide menu, ordered by _order_; write shows it when a user has no tabs of their own.
	 */
	DBObjects<MenuItem> m_menu;
	private DBObjects<Page> m_menu_choices;

	// main menu pages from menu_choices and from the site, keyed by lower case name
	Map<String,Page> getAllPages(Site site) {
		// The cache is rebuilt only when empty, so if no page is on the main menu it is recomputed
		// on every call.
		if (m_all_pages.size() == 0) {
			for (Page p : m_menu_choices.getObjects())
				if (p.onMainMenu())
					m_all_pages.put(p.getName().toLowerCase(), p);
			// Site pages are added after the choices, so a site page replaces a choice with the
			// same lower-case name.
			for (Page p : site.getPages().getPages())
				if (p.onMainMenu())
					m_all_pages.put(p.getName().toLowerCase(), p);
		}
		return m_all_pages;
	}

	public DBObjects<MenuItem> getMenu() { return m_menu; }

	@Override
	public boolean handleRequest(Request r)
	throws IOException {
		if (super.handleRequest(r))
			return true;
		// After the reset deletes the user's rows, the cached list is notified, and write falls
		// back to m_menu because the list is empty; this assumes write already set the session
		// attribute.
		if ("reset".equals(r.getParameter("db_cmd"))) {
			r.db.delete("menu_items", "people_id=" + r.getUser().getId());
			@SuppressWarnings("unchecked")
			DBObjects<MenuItem> user_menu_items = (DBObjects<MenuItem>)
					r.getSessionAttribute("menu_items");
			user_menu_items.afterDelete(null, r);
			return true;
		}
		return false;
	}

	public void init(Site site, DBConnection db) {
		JDBCTable jdbc_table = new JDBCTable()
			.add(new JDBCColumn("name",Types.VARCHAR,30))
			.add(new JDBCColumn("_order_", Types.INTEGER));
		// Each table is first stripped of columns not listed and then given any missing ones, so
		// its columns match this definition.
		db.getTable("menu").dropExtraColumns(jdbc_table, db).createMissingColumns(jdbc_table, db);

		jdbc_table = new JDBCTable()
			.add(new JDBCColumn("designs_id", Types.INTEGER))
			.add(new JDBCColumn("name",Types.VARCHAR,30))
			.add(new JDBCColumn("url",Types.VARCHAR))
			.add(new JDBCColumn("on_main_menu",Types.BOOLEAN))
			.add(new JDBCColumn("role",Types.VARCHAR));
		db.getTable("menu_choices").dropExtraColumns(jdbc_table, db).createMissingColumns(jdbc_table, db);

		jdbc_table = new JDBCTable()
			.add(new JDBCColumn("people"))
			.add(new JDBCColumn("name",Types.VARCHAR,30))
			.add(new JDBCColumn("_order_", Types.INTEGER));
		db.getTable("menu_items").dropExtraColumns(jdbc_table, db).createMissingColumns(jdbc_table, db);

		m_menu = new DBObjects<MenuItem>(new Query("*", "menu", null, "_order_"), MenuItem.class, site);
		site.addObjects(m_menu);
		// syncMenu runs after menu_items has its columns and before any user list is loaded, so
		// users whose tabs equal the site menu start with none.
		syncMenu(db);
		m_menu_choices = new DBObjects<Page>(new Query("*", "menu_choices", null, "lower(name)"), Page.class, site);
	}

	@SuppressWarnings("unchecked") // DBObjects.newViewDef will have generic type
	public ViewDef newViewDef(String table_name, final Site site) {
		if (table_name.equals("menu"))
			return m_menu.newViewDef(table_name,site)
				.setReorderable(new Reorderable())
				.setRecordName("menu item")
				.setColumn(new Column("name")
					.setInputRenderer(new SelectRenderer(getAllPages(site).values()))
				)
			;
		if (table_name.equals("menu_choices"))
			return m_menu_choices.newViewDef(table_name,site)
				.addDeleteHook(new DeleteHook(){
					@Override
					public void afterDelete(String where, Request r) {
						m_menu.afterDelete(null,r);
						r.removeSessionAttribute("menu_items");
						m_all_pages.clear();
						getAllPages(r.site);
					}
					@Override
					public boolean beforeDelete(StringBuilder where, Request r) {
						// The name is read before the row is removed, while the where clause still
						// finds it, and rows with that name go from both menu tables.
						String n = DBConnection.escape(r.db.lookupString("menu_choices", "name", where.toString()));
						r.db.delete("menu", "name='"+n+"'");
						r.db.delete("menu_items", "name='"+n+"'");
						return true;
					}
				})
				.addInsertHook(new InsertHook(){
					public boolean beforeInsert(NameValuePairs nvp, Request r) { return true; }
					public boolean insert(Request r) { return false; }
					public void afterInsert(NameValuePairs nvp, int new_id, Request r){
						m_all_pages.clear();
						getAllPages(r.site);
					}
				})
				.addUpdateHook(new UpdateHook(){
					public boolean beforeUpdate(String key_value, NameValuePairs nvp, Request r) {
						// Only a real rename is pushed to menu and menu_items, keeping their name
						// references pointing at the renamed choice.
						String old_name = DBConnection.escape(r.db.lookupString("menu_choices", "name", "id='" + DBConnection.escape(key_value) + "'"));
						String new_name = DBConnection.escape(nvp.getString("name"));
						if (!new_name.equals(old_name)) {
							r.db.update("menu", "name='" + new_name +"'", "name='" + old_name + "'");
							r.db.update("menu_items", "name='" + new_name +"'", "name='" + old_name + "'");
						}
						return true;
					}
					public boolean update(Request r) { return false; }
					public void afterUpdate(String key_value, NameValuePairs nvp, Request r) {
						// The user's session list is dropped here, so the next write rebuilds it
						// from the updated rows.
						m_menu.afterUpdate(key_value, nvp, r);
						r.removeSessionAttribute("menu_items");
						m_all_pages.clear();
						getAllPages(r.site);
					}
				})
				.setDefaultOrderBy("lower(name)")
				.setRecordName("menu item")
			;
		if (table_name.equals("menu_items"))
			return new MenuItemsViewDef(getAllPages(site).values());
		return null;
	}

	public SiteMenu setHomePage(String page_name) {
		m_home_page = page_name;
		return this;
	}

	/**
	 * For each person, if menu_items is the same as menu, remove it.
	 */
	private static void syncMenu(DBConnection db) {
		List<String> menu = db.readValues("SELECT name FROM menu ORDER BY _order_");
		List<String> people_ids = db.readValues("SELECT DISTINCT people_id FROM menu_items ORDER BY people_id");
		for (String people_id : people_ids) {
			List<String> menu_items = db.readValues("SELECT name FROM menu_items WHERE people_id="+people_id+" ORDER BY _order_");
			// List equality compares both names and order, so a menu of A, B and tabs of B, A are
			// kept.
			if (menu.equals(menu_items))
				db.delete("menu_items", "people_id=" + people_id);
		}
	}

	public void write(String current_page, Request r)
	throws IOException {
		String context = r.getContext();
		NavBar n = new NavBar(r.writer)
			.setActiveItem(current_page)
			.setStaticTop(true);

		@SuppressWarnings("unchecked")
		DBObjects<MenuItem> user_pages = (DBObjects<MenuItem>)
				r.getSessionAttribute("menu_items");
		// The user's list is built once per session and only for a logged-in user; anonymous
		// visitors always get the site menu.
		if (user_pages == null && r.getUser() != null) {
			user_pages = new DBObjects<MenuItem>(
					new Query("name", "menu_items",
							"people_id=" + r.getUser().getId(),
							"_order_"),
					MenuItem.class,
					r.site);
			r.setSessionAttribute("menu_items", user_pages);
		}
		List<MenuItem> menu_items = null;
		if (user_pages != null)
			menu_items = user_pages.getObjects();
		// An empty personal list, such as after a reset or a sync, falls back to the site menu.
		if (menu_items == null || menu_items.size() == 0)
			menu_items = m_menu.getObjects();
		Map<String,Page> all_pages = getAllPages(r.site);

		if (m_home_page != null)
			n.setBrand("Home", context + "/" + m_home_page);
		n.open();
		for (MenuItem menu_item : menu_items) {
			if ("Other".equals(menu_item.name)) {
				// dropdown of the viewable pages not already on the menu
				boolean first = true;
				for (Page page : all_pages.values()) {
					// The check uses MenuItem.equals, an exact, case-sensitive name match, while
					// the lookup below ignores case.
					if (menu_items.stream().noneMatch(item -> item.equals(page)) && page.canView(r)) {
						// The dropdown opens only at the first matching page, so no empty Other
						// menu is written.
						if (first) {
							n.dropdownOpen("Other");
							first = false;
						}
						page.a(n,r);
					}
				}
				if (!first) {
					n.dropdownClose();
				}
			}
			else {
				// Menu names are matched in lower case against the cache keys; a name with no
				// page, or a page the user can't view, is skipped.
				Page p = all_pages.get(menu_item.name.toLowerCase());
				if (p != null && p.canView(r))
					p.a(n,r);
			}
		}
		n.ulOpen(true);
		n.a("Help", context + "/Help");
		r.site.writeUserDropdown(n, r);
		n.close();
		if (r.getUser() != null) {
			// The page shown is kept in the session only for logged-in users.
			r.setSessionAttribute("current page", current_page);
		}
	}

	@Override
	public void writeAdminPane(Request r) throws IOException {
		HTMLWriter w = r.writer;
		// Three top-aligned cells side by side: the module's default admin pane, the menu editor
		// and the menu choices editor.
		Table t = new Table(w);
		t.tr();
			w.setAttribute("valign", "top");
			t.td();
			super.writeAdminPane(r);

			w.setAttribute("valign", "top");
			t.td();
			w.h3("Menu");
			r.site.newView("menu", r).writeComponent();

			w.setAttribute("valign", "top");
			t.td();
			w.h3("Menu Choices");
			r.site.newView("menu_choices",r).writeComponent();
		t.close();
	}
}
