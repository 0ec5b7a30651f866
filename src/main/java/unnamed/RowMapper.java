/*
 * Implementations turn the cursor's current row into one T; moving through the rows stays with the
 * caller.
 */
package unnamed;

import android.database.Cursor;

/**
 * Makes an object of a cursor's current row.
 */
public interface RowMapper<T> {
    T map(Cursor cursor);
}
