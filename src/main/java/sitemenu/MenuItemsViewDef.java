/*
 * Defines the per-user tab list over menu_items, limited to the current user's rows. Before the
 * view is built, a user with no tabs gets the site menu copied in as their own rows. Insert,
 * update and delete also notify the user's tab list cached in the session under menu_items, which
 * SiteMenu.write creates. These methods cast that attribute without a null check, so it must
 * already be set.
 */
package sitemenu;

import db.DBObjects;
import db.NameValuePairs;
import db.Page;
import db.Reorderable;
import db.Request;
import db.SelectRenderer;
import db.View;
import db.ViewDef;
import db.ViewState;
import db.column.Column;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class MenuItemsViewDef
extends ViewDef
{
	public MenuItemsViewDef(Collection<Page> all_pages) {
		super("menu_items");
		setDialogModes(new View.Mode[]{View.Mode.ADD_FORM, View.Mode.EDIT_FORM});
		setRecordName("Tab");
		setReorderable(new Reorderable());
		setShowFilterLink(false);
		setShowColumnHeads(false);
		// people_id is on the form but hidden and defaults to the current user, so new tabs belong
		// to whoever adds them.
		setColumnNamesForm(new String[]{"people_id", "name"});
		setColumnNamesTable(new String[]{"name"});
		setColumn(new Column("people_id")
			.setIsHidden(true)
			.setDefaultToUserId()
		);
		setColumn(new Column("name")
			.setDisplayName("")
			.setInputRenderer(new SelectRenderer(all_pages))
		);
	}

	@Override
	protected void afterList(View v, boolean for_printer, Request r)
	throws IOException {
		// The link posts db_cmd=reset to SiteMenu.handleRequest, which deletes this user's rows,
		// then reloads the page so the site menu shows again.
		r.writer.write("<p>");
		r.writer.aOnClick("reset to default tabs", "XHR_post("
				+ "context+'/SiteMenu','db_cmd=reset',"
				+ "function(t){document.location=document.location})");
		r.writer.write("</p>");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void delete(String row_id, Request r) {
		super.delete(row_id, r);
		((DBObjects<MenuItem>)r.getSessionAttribute("menu_items"))
			.afterDelete(null, r);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int insert(NameValuePairs nvp, Request r) {
		((DBObjects<MenuItem>)r.getSessionAttribute("menu_items"))
			.afterInsert(null, 0, r);
		return super.insert(nvp, r);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View newView(Request r) {
		DBObjects<MenuItem> user_menu_items =
				(DBObjects<MenuItem>)r.getSessionAttribute("menu_items");
		// _order_ counts from 1, e.g. three items get 1, 2, 3.
		if (user_menu_items.getObjects().size() == 0) {
			// start the user's tabs off as a copy of the site menu
			user_menu_items.copyObjects(
					((SiteMenu)r.site.getModule("SiteMenu")).getMenu());
			// Rows are written straight to the table with the same nvp reused, so each pass only
			// overwrites _order_ and name.
			List<MenuItem> menu_items = user_menu_items.getObjects();
			NameValuePairs nvp = new NameValuePairs();
			nvp.set("people_id", r.getUser().getId());
			for (int i=0; i<menu_items.size(); i++) {
				nvp.set("_order_", i+1);
				nvp.set("name", menu_items.get(i).name);
				r.db.insert("menu_items", nvp);
			}
		}
		// Without this base filter the view would list every user's tabs.
		ViewState.setBaseFilter("menu_items", "people_id=" +
				r.getUser().getId(), r);
		return super.newView(r);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(String key_value, NameValuePairs nvp, Request r) {
		super.update(key_value, nvp, r);
		((DBObjects<MenuItem>)r.getSessionAttribute("menu_items"))
			.afterUpdate(null, null, r);
	}
}
