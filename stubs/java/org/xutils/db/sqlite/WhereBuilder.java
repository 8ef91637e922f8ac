// Stand-in for org.xutils.db.sqlite.WhereBuilder (xUtils3): one "column op ?" condition whose value
// is bound as a selection argument.
package org.xutils.db.sqlite;

public class WhereBuilder {
    private final String sql;
    private final String[] args;

    private WhereBuilder(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    /** 例：b("name", "=", "感冒") 即 "name" = ?，参数为 感冒。 */
    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder("\"" + columnName + "\" " + op + " ?", new String[]{String.valueOf(value)});
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args;
    }
}
