package unnamed;

/**
 * The delegate of a BackAndTextBar: its back and right-text buttons.
 */
public abstract class BackAndTextBarDelegate extends TitleBarDelegate {
}
