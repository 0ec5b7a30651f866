package unnamed;

/** The caller of a PositionedDialogFragment. */
public interface PositionedDialogDelegate {
}
