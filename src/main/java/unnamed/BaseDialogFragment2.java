package unnamed;

/**
 * The base that most of the app's dialogs name; it is BaseDialogFragment.
 */
public class BaseDialogFragment2 extends BaseDialogFragment {
}
