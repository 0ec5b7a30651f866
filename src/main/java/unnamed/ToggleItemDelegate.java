package unnamed;

/**
 * The listener a ToggleItemView row keeps for its owner.
 */
public interface ToggleItemDelegate {
}
