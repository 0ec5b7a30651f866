package unnamed;

/**
 * A loading dialog whose subclass gives the message.
 */
public class ProgressDialogFragment extends LoadingDialogFragment {
}
