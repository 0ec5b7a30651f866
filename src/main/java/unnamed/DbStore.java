/*
 * Holds the collect and note tables as lazily created single instances, made on the first call to
 * their getter and shared after that.
 */
package unnamed;

/**
 * The tables of marked questions.
 */
public final class DbStore {
    private static CollectTable collectTable;
    private static NoteTable noteTable;

    private DbStore() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two tables.
     */
    public static synchronized CollectTable getCollectTable() {
        if (collectTable == null) {
            collectTable = new CollectTable();
        }
        return collectTable;
    }

    public static synchronized NoteTable getNoteTable() {
        if (noteTable == null) {
            noteTable = new NoteTable();
        }
        return noteTable;
    }
}
