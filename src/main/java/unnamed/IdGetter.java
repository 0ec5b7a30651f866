/*
 * Extracts the question id that ListArranger orders stored objects by.
 */
package unnamed;

/**
 * The question id of a stored object, as ListArranger lines them up.
 */
public interface IdGetter<T> {
    int getId(T item);
}
