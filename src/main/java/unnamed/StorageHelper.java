/*
 * Static accessors for two stores: JSON-serialised values in a key-value table of a given SQLite
 * database, and strings in a given SharedPreferences. Every read, write and delete takes the
 * database or preferences from its caller, so the same helpers serve the user database and any
 * other.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;

/**
 * Values by key: JSON lists in a database's key-value table (DbManager), strings in preferences
 * (ResourceHashStore).
 */
public final class StorageHelper {
    private StorageHelper() {
    }

    /** The list stored under key, or null if there is none. */
    public static <T> T readList(SQLiteDatabase db, String key, TypeToken<T> type) {
        // Selects only the value column, matching the exact key through a bound argument.
        Cursor cursor = db.query(DbManager.TABLE, new String[]{"value"}, "key = ?", new String[]{key},
                null, null, null);
        try {
            // Only the first matching row is read; no row gives null, not an empty list.
            return cursor.moveToFirst() ? JsonMapper.fromJson(cursor.getString(0), type) : null;
        } finally {
            // Closed in finally, so a failure while parsing still releases the cursor.
            cursor.close();
        }
    }

    /**
     * Despite the name, any value JsonMapper can serialise is stored; TextRepository, for one,
     * stores a single Text this way.
     */
    public static <T> void writeList(SQLiteDatabase db, String key, T list, TypeToken<T> type) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", JsonMapper.toJson(list));
        // CONFLICT_REPLACE deletes a row that clashes on a unique constraint before inserting, so
        // with a unique key a second write under the same key overwrites the first.
        db.insertWithOnConflict(DbManager.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void delete(SQLiteDatabase db, String key) {
        // A key that is not there deletes nothing and raises no error.
        db.delete(DbManager.TABLE, "key = ?", new String[]{key});
    }

    /**
     * Does the same as delete; the name only marks the database as the user's.
     */
    public static void deleteUserData(SQLiteDatabase userDb, String key) {
        delete(userDb, key);
    }

    public static String readString(SharedPreferences prefs, String key) {
        // Null when the key is absent.
        return prefs.getString(key, null);
    }

    public static void writeString(SharedPreferences prefs, String key, String value) {
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // returns; its boolean result is dropped.
        prefs.edit().putString(key, value).commit();
    }
}
