/*
 * Formats a list of ids as the parenthesised list of a SQL IN clause.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * SQL text helpers.
 */
public final class SqlUtils {
    private SqlUtils() {
    }

    /** "(1,2,3)" for ids 1, 2, 3: only numbers go in, so nothing of a user's reaches the SQL. */
    public static String toInClause(List<Integer> ids) {
        // Example: [4, 7] gives (4,7), and an empty list gives ().
        return "(" + TextUtils.join(",", ids) + ")";
    }
}
