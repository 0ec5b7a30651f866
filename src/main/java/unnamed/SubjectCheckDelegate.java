package unnamed;

/**
 * The listener a SubjectCheckItemView row keeps for its owner.
 */
public interface SubjectCheckDelegate {
}
