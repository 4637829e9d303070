/*
 * Stand-in for afinal's FinalDb (not served). Stores objects in SQLite through Android's database
 * API: one table per class (its name with dots as underscores), one TEXT column per field, and an
 * integer "id" field as the auto-increment key. One instance, with its open database, per database
 * file.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {

    private static final Map<String, FinalDb> sInstances = new HashMap<String, FinalDb>();
    private final SQLiteDatabase mDb;

    private FinalDb(SQLiteDatabase db) {
        mDb = db;
    }

    public static synchronized FinalDb create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        FinalDb db = sInstances.get(path);
        if (db == null || !db.mDb.isOpen()) {
            db = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            sInstances.put(path, db);
        }
        return db;
    }

    public void save(Object entity) {
        ensureTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                if (!f.getName().equals("id")) {
                    Object v = f.get(entity);
                    values.put(f.getName(), v == null ? null : v.toString());
                }
            }
            long id = mDb.insert(table(entity.getClass()), null, values);
            Field idField = entity.getClass().getDeclaredField("id");
            idField.setAccessible(true);
            // Writes the new row id back into the entity; afinal's own save leaves the id unset
            // and does this only in saveBindId.
            idField.set(entity, (int) id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(Object entity) {
        try {
            Field idField = entity.getClass().getDeclaredField("id");
            idField.setAccessible(true);
            ensureTable(entity.getClass());
            mDb.delete(table(entity.getClass()), "id=?", new String[] {String.valueOf(idField.get(entity))});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void deleteAll(Class<?> clazz) {
        ensureTable(clazz);
        mDb.delete(table(clazz), null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
        ensureTable(clazz);
        List<T> result = new ArrayList<T>();
        Cursor c = mDb.query(table(clazz), null, where, null, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    String v = c.getString(c.getColumnIndexOrThrow(f.getName()));
                    if (v == null) {
                        continue;
                    }
                    // Only int, Integer and String fields are read back here, so fields of other
                    // types keep their defaults, whereas afinal also fills long, float, double,
                    // boolean and date fields.
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(item, Integer.valueOf(v));
                    } else if (f.getType() == String.class) {
                        f.set(item, v);
                    }
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return result;
    }

    private void ensureTable(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(clazz)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(clazz)) {
            if (!f.getName().equals("id")) {
                sql.append(", ").append(f.getName()).append(" TEXT");
            }
        }
        mDb.execSQL(sql.append(")").toString());
    }

    private static String table(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
