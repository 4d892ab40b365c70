// Stand-in for the framework's db.DBField.
package db;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface DBField
{
}
