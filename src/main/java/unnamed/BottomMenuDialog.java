/*
 * Bottom-anchored menu of three text buttons. onCreateDialog inflates dlg_bottom_menu into a
 * cancelable dialog and keeps its root in contentView for applyTheme. onDialogShown sizes the
 * window and binds each button to dismiss the menu and then call the matching ActionCallback
 * method. The three buttons, the root and cancelView get their colours in applyTheme.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;

public class BottomMenuDialog extends BaseDialogFragment2 {
    @ViewInject(id = R.id.first_button)
    private TextView firstButton;
    @ViewInject(id = R.id.second_button)
    private TextView secondButton;
    @ViewInject(id = R.id.third_button)
    private TextView thirdButton;
    @ViewInject(id = R.id.cancel_view)
    private View cancelView;

    private View contentView;

    /**
     * The opener of the menu sets this. It may stay null, and then a tap only closes the menu.
     */
    public ActionCallback callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = new Dialog((FbActivity) getActivity(),
                android.R.style.Theme_Dialog);
        LayoutInflater inflater = LayoutInflater.from((FbActivity) getActivity());
        contentView = inflater.inflate(R.layout.dlg_bottom_menu, null);
        builder.setContentView(contentView);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        return builder;
    }

    @Override
    protected final void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);
        // The window's attributes are edited and then handed back through setAttributes so that
        // the new width and bottom gravity take effect. The width comes from LotteryLayoutConfig,
        // not from the layout.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = LotteryLayoutConfig.getInstance().getDialogWidth();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the menu is already closing when the callback runs. All
                // three buttons use the same order.
                dismiss();
                if (callback != null) {
                    callback.first();
                }
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.second();
                }
            }
        });
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.third();
                }
            }
        });
    }

    /**
     * Applies themed backgrounds and text colours. contentView must already have been set by
     * onCreateDialog, because it is the first view themed here.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundResource(contentView, R.color.s_domain_list_popup_bkg);

        ThemePlugin.getInstance().setBackgroundDrawable(firstButton, R.drawable.s_domain_list_item_bkg);
        ThemePlugin.getInstance().setBackgroundDrawable(secondButton, R.drawable.s_domain_list_item_bkg);
        ThemePlugin.getInstance().setBackgroundDrawable(thirdButton, R.drawable.s_domain_list_item_bkg);

        ThemePlugin.getInstance().setTextColor(firstButton, R.color.s_colorTextMenu);
        ThemePlugin.getInstance().setTextColor(secondButton, R.color.s_colorTextMenu);
        ThemePlugin.getInstance().setTextColor(thirdButton, R.color.s_colorTextMenu);
        ThemePlugin.getInstance().setBackgroundResource(cancelView, R.color.s_colorForeground);
    }
}
