package unnamed;

/** The data a BindableItemView binds for one place of its list. */
public class ItemData<T> {
}
