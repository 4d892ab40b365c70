// Stand-in for the framework's db.column.ColumnBase.
package db.column;

import db.Form;
import db.Request;
import db.View;

import java.io.IOException;

@SuppressWarnings("unchecked")
public class ColumnBase<C extends ColumnBase<C>>
{
	private String m_name;
	private boolean m_is_hidden;
	private boolean m_default_to_user_id;
	private String m_display_name;
	private ColumnInputRenderer m_input_renderer;

	public ColumnBase(String name) { m_name = m_display_name = name; }
	public String getName() { return m_name; }
	public boolean getDefaultToUserId() { return m_default_to_user_id; }
	public C setIsHidden(boolean is_hidden) { m_is_hidden = is_hidden; return (C)this; }
	public C setDefaultToUserId() { m_default_to_user_id = true; return (C)this; }
	public C setDisplayName(String display_name) { m_display_name = display_name; return (C)this; }
	public C setInputRenderer(ColumnInputRenderer input_renderer) { m_input_renderer = input_renderer; return (C)this; }

	// hidden, through the renderer, or a text input
	public void writeInput(View view, View.Mode mode, String value, Request r)
	throws IOException {
		if (m_is_hidden) {
			r.writer.hiddenInput(m_name, m_default_to_user_id ? "" + r.getUser().getId() : value);
			return;
		}
		r.writer.write(m_display_name);
		if (m_input_renderer == null)
			r.writer.textInput(m_name, "30", value);
		else
			m_input_renderer.writeInput(view, new Form(), this, mode, value, r);
	}
}
