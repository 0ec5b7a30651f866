/*
 * Opens SQLite databases in the app's database folder and keeps one open handle per file path, so
 * the common store and each user's store are opened once and then shared. Both getters go through
 * open, which also creates the key-value table the first time a file is made.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallenix.android.uni.UniApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's two SQLite databases: the common one (data all users share) and one per user. Each
 * holds the key-value table that StorageHelper reads and writes.
 */
public final class DbManager {
    static final String TABLE = "kv";
    private static final DbManager instance = new DbManager();
    /**
     * Open handles keyed by full file path; this class never removes an entry, so an earlier
     * user's database stays in the map after a switch.
     */
    private static final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    public static DbManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking for the same file at once get a single handle; a
     * handle found closed is reopened and replaces its map entry.
     */
    private static synchronized SQLiteDatabase open(String name) {
        String path = UniApplication.getInstance().getDatabasePath(name).getPath();
        SQLiteDatabase db = databases.get(path);
        if (db == null || !db.isOpen()) {
            db = new SQLiteOpenHelper(UniApplication.getInstance(), name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // key is the primary key, so inserting a second row with the same key
                    // conflicts rather than adding a duplicate.
                    db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            databases.put(path, db);
        }
        return db;
    }

    public static SQLiteDatabase getCommonDb() {
        return open("common.db");
    }

    /** The database of the current user (user 0 when nobody is logged in). */
    public static SQLiteDatabase getUserDb() {
        // The file name is rebuilt from the user id at every call, so a login by user 42 makes
        // later calls use user_42.db.
        return open("user_" + AccountManager.getUserId() + ".db");
    }
}
