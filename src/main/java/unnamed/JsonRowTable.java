/*
 * Base for tables in the common SQLite database that hold one JSON text per (userId, questionId)
 * pair. save serializes a value with JsonMapper and replaces any row with the same pair.
 * Subclasses read rows back through query or queryOne, using SQL built with buildSelect and
 * buildWhere and a RowMapper for each row. Every access goes through db(). The transaction methods
 * wrap batches and belong on one thread, as SQLite transactions do.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the common database with one JSON row per user and question.
 */
public abstract class JsonRowTable<T> {
    private final String name;

    JsonRowTable(String name) {
        this.name = name;
    }

    /** The database, with this table made in it if it is not there yet. */
    private SQLiteDatabase db() {
        SQLiteDatabase db = DbManager.getCommonDb();
        // This runs on every access, so the table exists from its first use without a separate
        // setup step. The primary key keeps each (userId, questionId) pair unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name
                + " (userId INTEGER, questionId INTEGER, json TEXT, PRIMARY KEY (userId, questionId))");
        return db;
    }

    /** "WHERE a=? AND b=? " for columns a and b. */
    public static String buildWhere(String[] columns) {
        // For {"userId", "questionId"} this gives "WHERE userId=? AND questionId=? ".
        return "WHERE " + android.text.TextUtils.join("=? AND ", columns) + "=? ";
    }

    public final String buildSelect(String columns, String where) {
        return "SELECT " + columns + " FROM " + name + " " + where;
    }

    public final List<T> query(String sql, RowMapper<T> mapper, Object[] args) {
        String[] texts = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // rawQuery takes only string arguments, so 42 becomes "42" and null becomes "null".
            texts[i] = String.valueOf(args[i]);
        }
        Cursor cursor = db().rawQuery(sql, texts);
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(mapper.map(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public final T queryOne(String sql, RowMapper<T> mapper, Object[] args) {
        List<T> list = query(sql, mapper, args);
        return list.isEmpty() ? null : list.get(0);
    }

    final void save(int userId, int questionId, Object value) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("questionId", questionId);
        values.put("json", JsonMapper.toJson(value));
        // CONFLICT_REPLACE overwrites the existing row for the same user and question instead of
        // failing on the primary key.
        db().insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void beginTransaction() {
        db().beginTransaction();
    }

    public final void endTransaction() {
        // The transaction is marked successful before it ends, so everything since
        // beginTransaction is committed.
        db().setTransactionSuccessful();
        db().endTransaction();
    }
}
