// Stand-in for org.xutils.DbManager (xUtils3): stores the app's @Table/@Column entity classes in
// Android SQLite. Tables are created on first use from the annotations; values are always bound
// as parameters.
package org.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike xUtils3, where DbManager is an interface and DbManagerImpl implements it, this stub is a
 * single concrete class that cannot be subclassed.
 */
public final class DbManager {

    private final SQLiteOpenHelper helper;
    /** 已建表的实体类及其带 @Column 的字段。 */
    private final Map<Class<?>, List<Field>> tables = new HashMap<Class<?>, List<Field>>();

    DbManager(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // 表在第一次用到实体类时按注解创建
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public <T> Selector<T> selector(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    /** 按表中的存储顺序取第一行，没有则返回 null。 */
    public <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> list = query(entityType, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** 插入一行；自增的 int/long 主键由数据库生成并写回实体。 */
    public void save(Object entity) throws DbException {
        try {
            List<Field> fields = table(entity.getClass());
            ContentValues values = new ContentValues();
            Field autoId = null;
            for (Field field : fields) {
                Column column = field.getAnnotation(Column.class);
                if (column.isId() && isInteger(field.getType())) {
                    autoId = field;
                    continue;
                }
                putValue(values, column.name(), field.get(entity));
            }
            long rowId = helper.getWritableDatabase().insertOrThrow(tableName(entity.getClass()), null, values);
            if (autoId != null) {
                if (autoId.getType() == long.class || autoId.getType() == Long.class) {
                    autoId.set(entity, rowId);
                } else {
                    autoId.set(entity, (int) rowId);
                }
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** 按主键删除该实体的行。 */
    public void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        try {
            for (Field field : table(entity.getClass())) {
                Column column = field.getAnnotation(Column.class);
                if (column.isId()) {
                    helper.getWritableDatabase().delete(tableName(entity.getClass()), "\"" + column.name() + "\" = ?",
                            new String[]{String.valueOf(field.get(entity))});
                    return;
                }
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** 删除该表的全部行。 */
    public void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /**
     * Unlike xUtils3, whose delete with a WhereBuilder returns the number of rows removed, this
     * stub returns nothing.
     */
    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            table(entityType);
            helper.getWritableDatabase().delete(tableName(entityType), where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** 查询条件：目前只有排序。 */
    public final class Selector<T> {
        private final Class<T> entityType;
        private String orderBy;

        private Selector(Class<T> entityType) {
            this.entityType = entityType;
        }

        /** desc 为 true 时倒序。 */
        public Selector<T> orderBy(String columnName, boolean desc) {
            orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
            return this;
        }

        public List<T> findAll() throws DbException {
            return query(entityType, orderBy, null);
        }

        public long count() throws DbException {
            try {
                table(entityType);
                Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM \"" + tableName(entityType) + "\"", null);
                try {
                    return cursor.moveToFirst() ? cursor.getLong(0) : 0;
                } finally {
                    cursor.close();
                }
            } catch (SQLException e) {
                throw new DbException(e);
            }
        }
    }

    private <T> List<T> query(Class<T> entityType, String orderBy, String limit) throws DbException {
        List<T> result = new ArrayList<T>();
        try {
            List<Field> fields = table(entityType);
            Cursor cursor = helper.getReadableDatabase().query(tableName(entityType), null, null, null,
                    null, null, orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    T entity = entityType.newInstance();
                    for (Field field : fields) {
                        int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(entity, readValue(cursor, index, field.getType()));
                        }
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException | InstantiationException | IllegalAccessException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** 取实体类的列字段，第一次用到时按注解建表。 */
    private synchronized List<Field> table(Class<?> entityType) {
        List<Field> fields = tables.get(entityType);
        if (fields == null) {
            fields = new ArrayList<Field>();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (");
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (!fields.isEmpty()) {
                        sql.append(", ");
                    }
                    fields.add(field);
                    sql.append('"').append(column.name()).append("\" ").append(sqlType(field.getType()));
                    if (column.isId()) {
                        sql.append(isInteger(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
            }
            sql.append(')');
            helper.getWritableDatabase().execSQL(sql.toString());
            tables.put(entityType, fields);
        }
        return fields;
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table != null ? table.name() : entityType.getSimpleName();
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String sqlType(Class<?> type) {
        if (isInteger(type) || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static void putValue(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Integer || value instanceof Long) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
