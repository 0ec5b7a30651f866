/*
 * A mutable row record whose public fields are set directly by whoever builds the list. The
 * constructors only prefill data, item, title and key, and every other field keeps its default
 * until assigned.
 */
package unnamed;

/**
 * A row of a sectioned list: an item (data) or a header (isHeader, with its text or title), with
 * what the lists add to a row: its section, level, key and extra data.
 */
public class ItemWrapper<T> {
    public T data;
    public String title;
    public String text;
    /** The title of the section the row belongs to. */
    public String sectionTitle;
    public Object key;
    public int level;
    public boolean isHeader;
    public boolean isTitle;
    public boolean isSummary;
    public Object extra;
    public Object item;
    /** The user's data about the row's item (a paper's PaperUserMeta). */
    public Object meta;

    public ItemWrapper() {
    }

    public ItemWrapper(T data) {
        this.data = data;
        // item starts as the same object as data, so code that reads either field sees the row's
        // data until one of them is reassigned.
        this.item = data;
    }

    /** A row whose title (and key) is title, e.g. a header when isHeader. */
    public ItemWrapper(T data, String title, int level, boolean isHeader, boolean isTitle, boolean isSummary) {
        this(data);
        this.title = title;
        // The key is the title string itself, so two rows with equal titles get equal keys.
        this.key = title;
        this.level = level;
        this.isHeader = isHeader;
        this.isTitle = isTitle;
        this.isSummary = isSummary;
    }
}
