// Stand-in for the framework's db.NameValuePairs.
package db;

public class NameValuePairs
extends java.util.LinkedHashMap<String,Object>
{
	public String getString(String name) { return get(name) == null ? null : get(name).toString(); }
	public void set(String name, Object value) { put(name, value); }
}
