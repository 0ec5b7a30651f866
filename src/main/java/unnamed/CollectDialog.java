/*
 * Popup anchored under a toolbar item that toggles whether the current question is collected and
 * adjusts text size. The collect state lives outside the dialog in the static CollectListener. The
 * checkbox shows listener.isCollected during setup and on each "update_collect" broadcast, and a
 * tap on the row asks the listener to flip it. Font changes are saved to FontSizeSettings and
 * announced with an "update.text.size" broadcast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.ui.DialogTopLine;
import com.vallenix.android.uni.ui.bar.FontBar;

public class CollectDialog extends BaseDialogFragment2 {
    /**
     * x is the anchor's horizontal pixel position, read back as "position_x" in setupViews to size
     * the top line.
     */
    public static Bundle newArguments(int x, String frogPage) {
        Bundle arguments = new Bundle();
        arguments.putInt("position_x", x);
        arguments.putString("base_frog_page", frogPage);
        return arguments;
    }

    /**
     * Static, so it is shared by every instance. Without a listener the checkbox shows unchecked
     * and taps do nothing.
     */
    static CollectListener collectListener;

    @ViewId(id = R.id.top_line)
    private DialogTopLine topLine;
    @ViewId(id = R.id.font_container)
    private ViewGroup container;
    @ViewId(id = R.id.collect_text)
    private TextView collectText;
    @ViewId(id = R.id.collect_check)
    CheckedTextView collectCheckBox;
    @ViewId(id = R.id.collect_container)
    private ViewGroup collectContainer;
    @ViewId(id = R.id.collect_divider)
    private View divider;
    @ViewId(id = R.id.font_bar)
    private FontBar fontBar;

    int statusBarHeight;
    String frogPage;

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        // Translucent dialog with no title; a tap on the background view dismisses it as well as a
        // touch outside.
        Dialog dlg = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dlg.setContentView(LayoutInflater.from((FbActivity) getActivity()).inflate(R.layout.collect_dialog, null));
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dlg;
    }

    @Override
    protected final void setupViews(Dialog dlg) {
        super.setupViews(dlg);
        statusBarHeight = LotteryLayoutConfig.getStatusBarHeight();
        frogPage = getArguments().getString("base_frog_page");

        updateCollectState();
        collectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is not changed here; it only refreshes in updateCollectState, which
                // also runs on an "update_collect" broadcast.
                notifyCollectChanged(!collectCheckBox.isChecked());
            }
        });

        /**
         * 设置topLine
         */
        int itemOffset = getArguments().getInt("position_x", 0);
        LotteryLayoutConfig.load();
        int valueOffset = LotteryLayoutConfig.getScreenWidth();
        int anchorWidth = getResources().getDimensionPixelSize(R.dimen.arrow_width);
        // The line width is the arrow width minus the distance from the anchor to the right screen
        // edge. For example, an arrow of 100 px, a screen of 1080 and x of 1000 give 100 - 80 =
        // 20, while x of 900 gives -80.
        int lineWidth = anchorWidth - (valueOffset - itemOffset);
        topLine.setLineWidth(lineWidth);
        topLine.setLineWidth(anchorWidth - (valueOffset - itemOffset));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the line's own offset.
        params.setMargins(0, topLine.getLineOffset(), 0, 0);
        topLine.setLayoutParams(params);

        fontBar.setDelegate(new FontBar.FontBarListener() {
            @Override
            public void onFontSizeChanged(int fontSize) {
                updateTextSize(fontSize);
            }
        });
        // The bar starts at the stored font size.
        fontBar.setDefaultFontSize(FontSizeSettings.getInstance().fontSize);
    }

    @Override
    public final BroadcastConfig createReceiverFilter() {
        // Adds "update_collect" to whatever receivers the base class registers.
        return super.createReceiverFilter().addReceiver("update_collect", this);

    }

    @Override
    public final void onReceive(Intent intent) {
        // Any other action is passed to the base handler.
        if (intent.getAction().equals("update_collect")) {
            updateCollectState();
        } else {
            super.onReceive(intent);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundColor(getActivity(), container, R.color.question_dialog_button_bg);
        ThemePlugin.getInstance().applyDrawable(collectCheckBox, R.drawable.question_action_item_collect_icon);
        ThemePlugin.getInstance().applyTextColor(collectText, R.color.text_h1);
        ThemePlugin.getInstance().applyBackgroundColor(divider, R.color.question_dialog_divider);
    }

    private void updateCollectState() {
        // A missing listener is treated as not collected, and the label follows the resulting
        // checked state.
        final boolean collected = collectListener != null && collectListener.isCollected();
        collectCheckBox.setChecked(collected);
        collectText.setText(collectCheckBox.isChecked() ? "取消收藏" : "收藏本题");
    }

    private void updateTextSize(int fontSize) {
        BroadcastIntent intent = new BroadcastIntent("update.text.size");
        // The size is saved before the broadcast, so receivers read the new value.
        FontSizeSettings.getInstance().setFontSize(fontSize);
        contextDelegate.sendBroadcast(intent);
    }

    private static void notifyCollectChanged(boolean collected) {
        if (collectListener != null) {
            collectListener.setCollected(collected);
        }
    }

    public static void setCollectListener(CollectListener collectListener) {
        CollectDialog.collectListener = collectListener;
    }

}
