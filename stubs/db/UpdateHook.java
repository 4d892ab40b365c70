// Stand-in for the framework's db.UpdateHook.
package db;

public interface UpdateHook
{
	default boolean beforeUpdate(String key_value, NameValuePairs nvp, Request r) { return true; }
	default void afterUpdate(String key_value, NameValuePairs nvp, Request r) {}
}
