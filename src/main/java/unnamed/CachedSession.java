/*
 * A kept session offers only finish, the call that ends it.
 */
package unnamed;

/** An exercise session the app keeps for some papers (PaperCatalog.getSessionCache); finish() ends it. */
public interface CachedSession {
    void finish();
}
