// Stand-in for the framework's db.InsertHook.
package db;

public interface InsertHook
{
	default boolean beforeInsert(NameValuePairs nvp, Request r) { return true; }
	default void afterInsert(NameValuePairs nvp, int new_id, Request r) {}
}
