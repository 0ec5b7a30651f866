package unnamed;

/**
 * The plain loading spinner that screens show while something they wait for loads.
 */
public class LoadingDialog extends LoadingDialogFragment {
}
