/*
 * Alert dialog showing an optional title, a message and up to two buttons. Subclasses supply text
 * and styling through overridable getters, and a text returned as null hides its view.
 * initDialogViews lays out the views and applyTheme sets colors and backgrounds. Both apply the
 * same rule: a lone remaining button takes the full-width background. Confirming broadcasts the
 * fragment's own arguments before the base confirm handling.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

public class MessageDialogFragment extends BaseAlertDialogFragment {

    @ViewId(R.id.container)
    private View container;
    @ViewId(R.id.title)
    private TextView titleView;
    @ViewId(R.id.message_content)
    private TextView contentView;
    @ViewId(R.id.top_divider)
    private View topDivider;
    @ViewId(R.id.bottom_divider)
    private View bottomDivider;
    /**
     * positiveButton is bound to btn_secondary and carries the confirm text; negativeButton is
     * btn_primary and carries the cancel text.
     */
    @ViewId(R.id.btn_secondary)
    private TextView positiveButton;
    @ViewId(R.id.btn_primary)
    private TextView negativeButton;

    @Override
    protected final void initDialogViews(Dialog dialog) {
        String title = getTitle();
        String content = getContent();
        String positiveButtonText = getConfirmText();
        String negativeButtonText = getCancelText();
        // The title shows only if it is non-null and hasTitleBar returns true.
        if (title != null && hasTitleBar()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (content != null) {
            int contentSize = getContentSize();
            // A size of 0 selects the default dimension resource; any other value is passed as a
            // float, e.g. 16 gives 16f.
            if (contentSize == 0) {
                LoadingViews.setTextSize(contentView, getDefaultContentSize());
            } else {
                LoadingViews.setTextSize(contentView, (float) contentSize);
            }
            contentView.setText(content);
            contentView.setGravity(getContentGravity());
        } else {
            contentView.setVisibility(View.GONE);
        }
        // A missing confirm text hides its button and the divider, and the other button gets the
        // full-width background. The cancel case mirrors this, so with both texts null no button
        // is shown.
        if (positiveButtonText == null) {
            positiveButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            ThemePlugin.getInstance().applyBackgroundDrawable((View) negativeButton, R.drawable.selector_fb_button_bg);
        }
        if (negativeButtonText == null) {
            negativeButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            ThemePlugin.getInstance().applyBackgroundDrawable((View) positiveButton, R.drawable.selector_fb_button_bg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_message;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable(container, R.drawable.bg_selector_dialog_background);
        ThemePlugin.getInstance().applyTextColor(titleView, R.color.text_dialog_title);
        ThemePlugin.getInstance().applyTextColor(contentView, getContentColor());
        ThemePlugin.getInstance().applyBackgroundResource(topDivider, R.color.divider_dialog);
        ThemePlugin.getInstance().applyBackgroundResource(bottomDivider, R.color.divider_dialog);
        // Repeats the one-button rule so applyTheme does not put a half-width background back on a
        // lone button.
        if (getConfirmText() == null) {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) negativeButton, R.drawable.selector_fb_button_bg);
        } else {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) negativeButton, R.drawable.selector_fb_dialog_button_left_bg);
        }
        ThemePlugin.getInstance().applyTextColor(negativeButton, R.color.selector_text_dialog_button_primary_color);
        if (getCancelText() == null) {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) positiveButton, R.drawable.selector_fb_button_bg);
        } else {
            ThemePlugin.getInstance().applyBackgroundDrawable((View) positiveButton, R.drawable.selector_fb_dialog_button_right_bg);
        }
        ThemePlugin.getInstance().applyTextColor(positiveButton, R.color.selector_text_dialog_button_primary_color);
    }

    /** Without a title bar the title is hidden whatever getTitle says. */
    protected boolean hasTitleBar() {
        return true;
    }

    protected String getTitle() {
        return null;
    }

    protected String getContent() {
        return null;
    }

    @Override
    protected void onConfirmClick() {
        DialogButtonClickIntent bundleBuilder = new DialogButtonClickIntent(this);
        // The receiver gets the same arguments the dialog was created with, which may be null.
        bundleBuilder.setArguments(getArguments());
        localBroadcast.sendBroadcast(bundleBuilder);
        super.onConfirmClick();
    }

    protected int getContentColor() {
        return R.color.text_dialog_title;
    }

    /**
     * Subclasses return a nonzero value to set the text size; 0 keeps getDefaultContentSize.
     */
    protected int getContentSize() {
        return 0;
    }

    /**
     * Returns a dimension resource id, not a size value.
     */
    protected int getDefaultContentSize() {
        return R.dimen.dialog_title_text_size;
    }

    protected int getContentGravity() {
        return 3;
    }
}
