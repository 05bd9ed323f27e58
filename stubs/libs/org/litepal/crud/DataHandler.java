// Small stand-in for the LitePal library (org.litepal), written for this project.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The mapping between model classes and tables. Table = the class simple name, lower-cased; one
 * column per non-static, non-transient, non-ignored field of a supported type (String, int, long,
 * short, double, float, boolean and their boxes), inherited ones included, named after the field
 * in lower case. A field called id is the "id integer primary key autoincrement" column itself.
 */
public class DataHandler {
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Map<SQLiteDatabase, Set<String>> READY = new WeakHashMap<>();

    static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> fields = FIELDS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            Set<String> names = new HashSet<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Column column = f.getAnnotation(Column.class);
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
                            || (column != null && column.ignore()) || type(f) == null || !names.add(column(f))) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            FIELDS.put(modelClass, fields);
        }
        return fields;
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.US);
    }

    private static boolean isId(Field f) {
        return column(f).equals("id");
    }

    /**
     * Fields of any other type, java.util.Date included, get no column in this stub and are never
     * read or written, unlike LitePal, which maps Date fields to a column.
     */
    private static String type(Field f) {
        Class<?> t = f.getType();
        if (t == String.class) {
            return "text";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "real";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        return null;
    }

    /** Returns the table of the class, creating it, or adding missing columns, on first use in this database. */
    public static synchronized String table(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.US);
        Set<String> ready = READY.get(db);
        if (ready == null) {
            READY.put(db, ready = new HashSet<>());
        }
        if (ready.add(table)) {
            Set<String> columns = new HashSet<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(1).toLowerCase(Locale.US));
                }
            }
            StringBuilder create = new StringBuilder("create table " + table + " (id integer primary key autoincrement");
            for (Field f : fields(modelClass)) {
                if (isId(f)) {
                    continue;
                }
                // Existing tables only ever gain columns here: a field that was removed keeps its
                // column, and a column whose field changed type keeps its old type. LitePal
                // instead drops or changes such columns when the database version is raised.
                if (columns.isEmpty()) {
                    create.append(", ").append(column(f)).append(' ').append(type(f));
                } else if (!columns.contains(column(f))) {
                    db.execSQL("alter table " + table + " add column " + column(f) + " " + type(f));
                }
            }
            if (columns.isEmpty()) {
                db.execSQL(create.append(')').toString());
            }
        }
        return table;
    }

    public static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(model.getClass())) {
            Object value = f.get(model);
            if (isId(f) || value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                values.put(column(f), (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(column(f), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column(f), ((Number) value).longValue());
            } else {
                values.put(column(f), value.toString());
            }
        }
        return values;
    }

    static void giveId(Object model, long id) throws IllegalAccessException {
        for (Field f : fields(model.getClass())) {
            if (isId(f)) {
                Class<?> t = f.getType();
                f.set(model, t == int.class || t == Integer.class ? (Object) (int) id
                        : t == long.class || t == Long.class ? (Object) id : String.valueOf(id));
            }
        }
    }

    /** Creates a model object from the cursor's current row. */
    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field f : fields(modelClass)) {
                int i = cursor.getColumnIndex(column(f));
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                f.set(model, t == String.class ? cursor.getString(i)
                        : t == int.class || t == Integer.class ? (Object) cursor.getInt(i)
                        : t == long.class || t == Long.class ? (Object) cursor.getLong(i)
                        : t == short.class || t == Short.class ? (Object) cursor.getShort(i)
                        : t == double.class || t == Double.class ? (Object) cursor.getDouble(i)
                        : t == float.class || t == Float.class ? (Object) cursor.getFloat(i)
                        : (Object) (cursor.getInt(i) != 0));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
