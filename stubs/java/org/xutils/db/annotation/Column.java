// Stand-in for org.xutils.db.annotation.Column (xUtils3): maps a field to a column; isId marks the
// primary key (an int/long id is filled in by SQLite on save).
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean isId() default false;
}
