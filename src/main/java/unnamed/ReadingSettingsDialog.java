/*
 * Anchored popup with a row that broadcasts a reading-mode intent and a font-size bar. It is built
 * like the collect dialog: a translucent dialog dismissed by a background tap, with the top line
 * sized from "position_x". Font changes are saved, then broadcast as "update.text.size". The
 * dialog keeps no reading-mode state, and checkedText only receives a themed drawable.
 */
package unnamed;

import android.app.Dialog;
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

public class ReadingSettingsDialog extends BaseDialogFragment2 {
    /**
     * Uses the same argument keys as CollectDialog.
     */
    public static Bundle newArguments(int x, String frogPage) {
        Bundle arguments = new Bundle();
        arguments.putInt("position_x", x);
        arguments.putString("base_frog_page", frogPage);
        return arguments;
    }

    @ViewId(id = R.id.top_line)
    private DialogTopLine topLine;
    @ViewId(id = R.id.font_container)
    private ViewGroup fontContainer;
    @ViewId(id = R.id.title_text)
    private TextView titleText;
    @ViewId(id = R.id.checked_text)
    private CheckedTextView checkedText;
    @ViewId(id = R.id.button)
    private ViewGroup clickArea;
    @ViewId(id = R.id.divider)
    private View divider;
    @ViewId(id = R.id.font_bar)
    private FontBar fontBar;

    int statusBarHeight;
    String frogPage;

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        // A background tap or a touch outside dismisses the dialog.
        Dialog dlg = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dlg.setContentView(LayoutInflater.from((FbActivity) getActivity()).inflate(R.layout.answer_sheet_tutor_go, null));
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

        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new ReadingModeIntent; the dialog stays open and toggles
                // nothing locally.
                sendReadingModeBroadcast();
            }
        });

        /**
         * 设置topLine
         */
        int itemOffset = getArguments().getInt("position_x", 0);
        LotteryLayoutConfig.load();
        int valueOffset = LotteryLayoutConfig.getScreenWidth();
        int anchorWidth = getResources().getDimensionPixelSize(R.dimen.arrow_width);
        // For example, an arrow of 100 px, a screen of 1080 and x of 1040 give 100 - 40 = 60.
        topLine.setLineWidth(anchorWidth - (valueOffset - itemOffset));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topLine.getLineOffset(), 0, 0);
        topLine.setLayoutParams(params);

        fontBar.setDelegate(new FontBar.FontBarListener() {
            @Override
            public void onFontSizeChanged(int fontSize) {
                updateTextSize(fontSize);
            }
        });
        fontBar.setDefaultFontSize(FontSizeSettings.getInstance().fontSize);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundColor(getActivity(), fontContainer, R.color.question_dialog_button_bg);
        // Only the drawable is themed; the checked state is never set here.
        ThemePlugin.getInstance().applyDrawable(checkedText, R.drawable.reading_night_mode_check);
        ThemePlugin.getInstance().applyTextColor(titleText, R.color.text_h1);
        ThemePlugin.getInstance().applyBackgroundColor(divider, R.color.question_dialog_divider);

    }

    private void sendReadingModeBroadcast() {
        ReadingModeIntent intent = new ReadingModeIntent();
        contextDelegate.sendBroadcast(intent);
    }

    private void updateTextSize(int fontSize) {
        BroadcastIntent intent = new BroadcastIntent("update.text.size");
        // The size is saved before the broadcast, so receivers read the new value.
        FontSizeSettings.getInstance().setFontSize(fontSize);
        contextDelegate.sendBroadcast(intent);
    }
}
