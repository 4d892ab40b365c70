/*
 * Renders the name and url inputs for a tab record. In the add form, a dropdown of pages fills two
 * hidden fields that carry the submitted name and url. Choosing its last option, external tab,
 * hides the dropdown and shows free-text name and url inputs instead. Every other mode shows plain
 * text inputs filled from the record.
 */
package sitemenu;

import db.Form;
import db.Page;
import db.Request;
import db.View;
import db.column.ColumnBase;
import db.column.ColumnInputRenderer;

import java.io.IOException;
import java.util.Collection;

import web.HTMLWriter;
import web.Select;

/**
 * Adds an option to input a tab that isn't in our list of pages, i.e. an
 * external tab
 */
public class MenuItemsInputRenderer
implements ColumnInputRenderer
{
	private Collection<Page> m_all_pages;

	public MenuItemsInputRenderer(Collection<Page> all_pages) {
		m_all_pages = all_pages;
	}

	@Override
	public boolean writeInput(View view, Form form, ColumnBase<?> column,
			View.Mode mode, String default_value, Request r)
	throws IOException {
		HTMLWriter w = r.writer;
		if (mode == View.Mode.ADD_FORM) {
			// The script moves the name and url parameter names from the hidden fields onto the
			// text inputs, so only one pair is ever submitted; any other choice copies the
			// option's text and value into the hidden fields.
			w.javascriptFunction("handle_menu_choice", "s",
					"if(s.selectedIndex==s.options.length-1){"
					+"s.style.display='none';"
					+"$('hidden_name').setProperty('name','');"
					+"$('name_input').setProperty('name','name');"
					+"$('hidden_name').style.display='none';"
					+"$('hidden_url').setProperty('name','');"
					+"$('url_input').setProperty('name','url');"
					+"$('hidden_url').style.display='none';"
					+"$('miir').style.display='';"
					+"}else{"
					+"$('hidden_name').value=s.options[s.selectedIndex].text;"
					+"$('hidden_url').value=s.options[s.selectedIndex].value;"
					+"}");
			w.write("<table id=\"miir\" border=\"0\" style=\"display:none\">"
					+"<tr><td class=\"form_label\">name</td><td>");
			w.setAttribute("id", "name_input");
			w.textInput(null, "30", null);
			w.write("</td></tr><tr><td class=\"form_label\">url</td><td>");
			w.setAttribute("id", "url_input");
			w.textInput(null, "60", null);
			w.write("</tr></table>");
			w.setAttribute("id", "hidden_name");
			// The hidden fields start with the first page's values, so a submit without touching
			// the dropdown sends that page; the collection must hold at least one page.
			Page p = m_all_pages.iterator().next();
			w.hiddenInput("name", p.getName());
			w.setAttribute("id", "hidden_url");
			w.hiddenInput("url", p.getURL());
			// addOption places external tab after the pages, which is why the script tests for the
			// last index.
			new Select(null, m_all_pages)
				.addOption("external tab")
				.setOnChange("handle_menu_choice(this)")
				.write(r);
		}
		else {
			// Edit and other modes have no dropdown and submit the text inputs directly under name
			// and url.
			w.write("<table border=\"0\"><tr><td class=\"form_label\">name</td><td>");
			w.textInput("name", "30", view.data().getString("name"));
			w.write("</td></tr><tr><td class=\"form_label\">url</td><td>");
			w.textInput("url", "60", view.data().getString("url"));
			w.write("</tr></table>");
		}

		return true;
	}
}
