/*
 * Maps a cursor row to a Collect by parsing the JSON string stored in one column.
 */
package unnamed;

import android.database.Cursor;

import com.vallenix.android.s.markedquestion.data.Collect;

/**
 * Reads a Collect from the JSON in the given column.
 */
final class CollectRowMapper implements RowMapper<Collect> {
    private final byte column;

    CollectRowMapper(byte column) {
        this.column = column;
    }

    @Override
    public Collect map(Cursor cursor) {
        // The column is an index into the cursor's current row; the stored text is read as JSON.
        return JsonMapper.fromJson(cursor.getString(column), Collect.class);
    }
}
