/*
 * Message dialog with its own layout and no title bar. The content text comes from a string
 * resource, and the confirm and cancel buttons get fixed literal labels. MessageDialogFragment
 * receives all of these through the overrides.
 */
package unnamed;

public class CommentFragment extends MessageDialogFragment {
    @Override
    protected final int getLayoutId() {
        return R.layout.v_dialog_message_center;
    }

    @Override
    protected final String getContent() {
        return getString(R.string.page_title_comment);
    }

    @Override
    protected final String getConfirmText() {
        return "给团团好评 (๑> ₃ <)";
    }

    @Override
    protected final String getCancelText() {
        return "下次吧";
    }

    @Override
    protected final boolean hasTitleBar() {
        return false;
    }
}
