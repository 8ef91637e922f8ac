// Stand-in for org.xutils.ex.DbException (xUtils3): the checked error of the database stand-in.
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
