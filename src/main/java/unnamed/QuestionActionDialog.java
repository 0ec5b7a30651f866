/*
 * A popup of actions for one question: collect or uncollect, share, correction, font size and
 * night mode. Callers build its arguments with a createArgs overload, which also decides whether
 * the collect row or the correction row appears. initDialog reads the arguments back, wires the
 * rows and sizes a pointer line toward the given x position. Collect, share and correction dismiss
 * the dialog after starting their work, while font and theme changes keep it open and are
 * broadcast. An update_collect broadcast refreshes the collect row while the dialog is registered.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.uni.ui.DialogTopLine;
import com.vallenix.android.uni.ui.bar.FontBar;

public class QuestionActionDialog extends BaseDialogFragment2 {

    @ViewId(id = R.id.dialog_question_action_top_container)
    private ViewGroup topContainer;
    @ViewId(id = R.id.dialog_top_line)
    private DialogTopLine topLine;

    @ViewId(id = R.id.collect_container)
    private ViewGroup collectContainer;
    @ViewId(id = R.id.collect_item)
    private ViewGroup collectItem;
    /**
     * This field is package-private, unlike the other views, and the collect click handler reads
     * it.
     */
    @ViewId(id = R.id.collect_check)
    CheckedTextView collectCheck;
    @ViewId(id = R.id.collect_text)
    private TextView collectText;
    @ViewId(id = R.id.collect_divider)
    private View collectDivider;

    @ViewId(id = R.id.share_container)
    private ViewGroup shareContainer;
    @ViewId(id = R.id.share_icon)
    private TextView shareIcon;
    @ViewId(id = R.id.share_label)
    private TextView shareLabel;
    @ViewId(id = R.id.share_divider)
    private View shareDivider;

    @ViewId(id = R.id.correction_container)
    private ViewGroup correctionContainer;
    @ViewId(id = R.id.correction_item)
    private ViewGroup correctionItem;
    @ViewId(id = R.id.correction_icon)
    private TextView correctionIcon;
    @ViewId(id = R.id.correction_label)
    private TextView correctionLabel;
    @ViewId(id = R.id.correction_divider)
    private View correctionDivider;

    @ViewId(id = R.id.dialog_question_action_font_bar)
    private FontBar fontBar;
    @ViewId(id = R.id.theme_divider)
    private View themeDivider;
    @ViewId(id = R.id.night_mode_check)
    private CheckedTextView nightModeCheck;

    /**
     * These fields are filled from the arguments in initDialog; -1 marks an absent id.
     */
    int courseId;
    int questionId;
    int treeId;
    String frogPage;

    private ShareAgent shareAgent;

    /**
     * Sends each share target's bitmap to the matching ShareAgent method, creating the agent on
     * first use.
     */
    ShareCallback themeListener = new ShareCallback() {
        @Override
        public void onShareWeixin(Bitmap bitmap) {
            getShareAgent().shareBitmapToImChat(bitmap);
        }

        @Override
        public void onSharePengyouquan(Bitmap bitmap) {
            getShareAgent().shareBitmapToImTimeline(bitmap);
        }

        @Override
        public void onShareQQ(Bitmap bitmap) {
            getShareAgent().shareBitmapToQQ(bitmap);
        }

        @Override
        public void onShareWeibo(Bitmap bitmap) {
            getShareAgent().shareBitmapToWeibo(bitmap);
        }
    };

    /**
     * Collect variant: the collect row is offered, and the correction row is always hidden.
     */
    public static Bundle createArgs(int courseId, int questionId, int x, int treeId,
                                    boolean actionEnable, String frogPage) {
        Bundle bundle = createBaseArgs(courseId, questionId, x, treeId);
        bundle.putBoolean("action_enable", actionEnable);
        bundle.putBoolean("has_collect", true);
        bundle.putBoolean("has_correction", false);
        bundle.putString("base_frog_page", frogPage);
        return bundle;
    }

    public static Bundle createArgs(int courseId, int questionId, int x, int treeId, String frogPage) {
        // A shorthand for the correction variant with both actions and correction enabled.
        return createArgs(courseId, questionId, x, treeId, true, true, frogPage);
    }

    /**
     * Correction variant: the collect row is hidden, and hasCorrection decides the correction row,
     * which also needs CorrectionHelper to be enabled.
     */
    public static Bundle createArgs(int courseId, int questionId, int x, int treeId,
                                    boolean actionEnable, boolean hasCorrection, String frogPage) {
        Bundle bundle = createBaseArgs(courseId, questionId, x, treeId);
        bundle.putBoolean("action_enable", actionEnable);
        bundle.putBoolean("has_collect", false);
        bundle.putBoolean("has_correction", hasCorrection);
        bundle.putString("base_frog_page", frogPage);
        return bundle;
    }

    private static Bundle createBaseArgs(int courseId, int questionId, int x, int treeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        bundle.putInt("question_id", questionId);
        // x is stored as position_x and later used to size the top line.
        bundle.putInt("position_x", x);
        bundle.putInt("tree_id", treeId);
        return bundle;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(
                (FbActivity) getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from((FbActivity) getActivity()).inflate(
                R.layout.dialog_question_action, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The background view dismisses on click, so a tap outside the panel closes the dialog.
        dialog.findViewById(R.id.dialog_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    protected final void initDialog(final Dialog dialog) {
        super.initDialog(dialog);
        courseId = getArguments().getInt("course_id", -1);
        questionId = getArguments().getInt("question_id", -1);
        treeId = getArguments().getInt("tree_id", -1);
        // The page path gains "/More". A missing base string gives "null/More", because string
        // concatenation turns null into "null".
        frogPage = getArguments().getString("base_frog_page") + "/More";

        // Missing booleans default to false, so a bundle not built by createArgs hides both the
        // collect and correction rows and disables share.
        boolean actionEnable = getArguments().getBoolean("action_enable", false);
        boolean hasCollect = getArguments().getBoolean("has_collect", false);
        boolean hasCorrection = getArguments().getBoolean("has_correction", false);

        if (hasCollect) {
            // refreshCollect needs questionId, so it runs only after the arguments are read.
            refreshCollect();
            collectItem.setEnabled(actionEnable);
            collectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The broadcast carries the inverse of the current check state, so a collected
                    // question asks to be uncollected. The row itself is not toggled here.
                    sendSwitchBroadcast(collectCheck.isChecked());
                    dismiss();
                }
            });
        } else {
            collectContainer.setVisibility(View.GONE);
        }

        // Share is always shown; actionEnable only enables or disables it.
        shareContainer.setEnabled(actionEnable);
        shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQuestion();
                dismiss();
            }
        });

        // The correction row appears only when both the global switch and the argument allow it.
        if (CorrectionHelper.isEnabled() && hasCorrection) {
            correctionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCorrectionDialog();
                    dismiss();
                }
            });
        } else {
            correctionContainer.setVisibility(View.GONE);
        }

        int positionX = getArguments().getInt("position_x", 0);
        LotteryLayoutConfig.load();
        int screenWidth = LotteryLayoutConfig.getScreenWidth();
        int maxLineWidth = getResources().getDimensionPixelSize(R.dimen.answer_card_panel_bg_right_padding);

        // The line width is the padding minus the distance from x to the right edge of the screen.
        // For example, padding 120, screen width 1080 and x 1000 give 120 - 80 = 40; an x further
        // left gives a smaller or negative width.
        topLine.setLineWidth(maxLineWidth - (screenWidth - positionX));
        // The layout uses MATCH_PARENT width and WRAP_CONTENT height, with the top margin taken
        // from the line's own offset.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(0, topLine.getLineOffset(), 0, 0);
        topLine.setLayoutParams(lp);

        fontBar.setDelegate(new FontBar.FontBarListener() {
            @Override
            public void onFontSizeChanged(int fontSize) {
                updateFontSize(fontSize);
            }
        });
        // The bar starts at the stored font size.
        fontBar.setDefaultFontSize(FontSizeSettings.getInstance().fontSize);

        // The checkbox reflects the current theme, and onThemeChanged sets it again after each
        // switch.
        nightModeCheck.setChecked(ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.NIGHT);
        nightModeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTheme();
            }
        });
    }

    @Override
    public final ReceiverRegistry registerReceivers() {
        // This adds update_collect to the base receivers; onReceive handles it and passes every
        // other action to the base class.
        return super.registerReceivers().add("update_collect", this);
    }

    @Override
    public final void onReceive(Intent intent) {
        if (intent.getAction().equals("update_collect")) {
            refreshCollect();
        } else {
            super.onReceive(intent);
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();

        ThemePlugin.getInstance().setActivityBackgroundColor(getActivity(), topContainer, R.color.question_action_panel_bg);

        ThemePlugin.getInstance().setBackgroundResource(collectCheck, R.drawable.question_action_item_collect_icon);
        ThemePlugin.getInstance().setTextColor(collectText, R.color.text_h1);
        ThemePlugin.getInstance().setBackgroundColor(collectDivider, R.color.single_horizontal_line);

        ThemePlugin.getInstance().setBackgroundResource(shareIcon, R.drawable.question_action_item_share_icon);
        ThemePlugin.getInstance().setTextColor(shareLabel, R.color.text_h1);
        ThemePlugin.getInstance().setBackgroundColor(shareDivider, R.color.single_horizontal_line);

        ThemePlugin.getInstance().setBackgroundResource(correctionIcon, R.drawable.question_action_item_correction_icon);
        ThemePlugin.getInstance().setTextColor(correctionLabel, R.color.text_h1);
        ThemePlugin.getInstance().setBackgroundColor(correctionDivider, R.color.single_horizontal_line);

        ThemePlugin.getInstance().setBackgroundColor(themeDivider, R.color.single_horizontal_line);
        nightModeCheck.setChecked(ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.NIGHT);
    }

    private void refreshCollect() {
        // Without a valid question id the row shows as not collected, reading 收藏本题; a collected
        // question reads 取消收藏.
        collectCheck.setChecked(questionId != -1 ? QuestionMarkManager.getInstance().isCollected(questionId) : false);
        collectText.setText(collectCheck.isChecked() ? "取消收藏" : "收藏本题");
    }

    final ShareAgent getShareAgent() {
        // The agent is created once and reused. Its finish callback does nothing, and the share
        // parameter is always an empty JSON object.
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {
                @Override
                public void onShareFinished(boolean success, String platform) {
                }

                @Override
                protected String buildShareParameter(String platform, boolean isImageSupported) {
                    return "{}";
                }
            };
        }
        return shareAgent;
    }

    private void updateFontSize(int fontSize) {
        BroadcastIntent intent = new BroadcastIntent("update.text.size");
        // The setting is saved before the broadcast is sent, so receivers of update.text.size read
        // the new size.
        FontSizeSettings.getInstance().setFontSize(fontSize);
        contextDelegate.sendBroadcast(intent);
    }

    // Broadcasts the opposite of the given checked state
    private void sendSwitchBroadcast(boolean checked) {
        BooleanBroadcastIntent intent = new BooleanBroadcastIntent(!checked);
        contextDelegate.sendBroadcast(intent);
    }

    private void shareQuestion() {
        // Share setup is run and share state cleared before the agent shares from the hosting
        // activity.
        ShareSetupHelper.setup();
        ShareResetHelper.reset();
        ShareStateManager.getInstance().clear();
        getShareAgent().share((FbActivity) getActivity());
    }

    private void showCorrectionDialog() {
        // The correction dialog is opened with no arguments.
        contextDelegate.showDialog(CorrectionDialog.class, null);
    }

    private void toggleTheme() {
        String theme;
        // When the theme is DAY it switches to NIGHT, and from any other theme it switches to DAY.
        // The log records the target theme before it is applied, and update.theme is then
        // broadcast to the rest of the app.
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
            theme = ThemePlugin.THEME.NIGHT;
            ResourceHelper.getInstance().log(courseId, frogPage, "night");
        } else {
            theme = ThemePlugin.THEME.DAY;
            ResourceHelper.getInstance().log(courseId, frogPage, "day");
        }
        ThemePlugin.getInstance().applyTheme(theme);
        contextDelegate.broadcast("update.theme", null);
    }
}
