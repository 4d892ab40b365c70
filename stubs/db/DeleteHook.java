// Stand-in for the framework's db.DeleteHook.
package db;

public interface DeleteHook
{
	default boolean beforeDelete(StringBuilder where, Request r) { return true; }
	default void afterDelete(String where, Request r) {}
}
