/*
 * Share picker that lays out a grid of the targets from the static shareTargets list whose apps
 * can receive an image share. Each time the dialog is shown, refreshShareTargets asks the package
 * manager for ACTION_SEND handlers and marks the matching targets. The marked targets become
 * clickable cells whose tag holds the ShareTarget. A click or the close view dismisses the dialog
 * and calls callCallback; a click also hands the target to shareCallback when one is set. If no
 * target matches, a toast is shown and the dialog dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialogFragment2 {
    @ViewInject(id = R.id.cancel_view)
    private View closeView;
    @ViewInject(id = R.id.item_container)
    private ViewGroup itemContainer;
    @ViewInject(id = R.id.dialog_title)
    private TextView titleView;
    @ViewInject(id = R.id.container)
    private View rootView;

    /**
     * Cell padding and icon size are computed once, when the class loads.
     */
    private static final int horizontalPadding = ResourceConfig.itemPadding;
    private static final int verticalPadding = ResourceConfig.itemMargin;
    private static final int iconSize = LoadingViews.dpToPx(48.0F);
    /**
     * Static and shared by every instance. refreshShareTargets rewrites its selected flags, so the
     * flags reflect the latest refresh from any instance. Each entry carries an id, the package
     * names that can serve it, a label and an icon.
     */
    public static List<ShareTarget> shareTargets = new ArrayList<ShareTarget>();
    ShareCallback shareCallback;

    static {
        // Ids run from 0 to 6 in list order. findTargetById looks targets up by these ids, and
        // refreshShareTargets treats ids 4, 5 and 6 specially.
        shareTargets.add(new ShareTarget(0, new String[] { "com.tencent.mobileqq" }, "QQ好友",
                R.drawable.umeng_socialize_qq_icon));
        shareTargets.add(new ShareTarget(1, new String[] { "com.tencent.mobileqq" }, "QQ空间",
                R.drawable.umeng_socialize_qzone_icon));
        shareTargets.add(new ShareTarget(2, new String[] { "com.tencent.mm" }, "微信好友",
                R.drawable.umeng_socialize_wechat));
        shareTargets.add(new ShareTarget(3, new String[] { "com.tencent.mm" }, "微信朋友圈",
                R.drawable.umeng_socialize_wxcircle));
        shareTargets.add(new ShareTarget(4, new String[] { "com.sina.weibo","com.sina.weibog3" }, "新浪微博",
                R.drawable.umeng_socialize_sina_icon));
        shareTargets.add(new ShareTarget(5, new String[] { "com.android.mms" }, "短信",
                R.drawable.umeng_socialize_sms));
        shareTargets.add(new ShareTarget(6, new String[] { "com.android.email", "com.google.android.gm" }, "电子邮件",
                R.drawable.umeng_socialize_gmail));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog builder = new Dialog((FbActivity) getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from((FbActivity) getActivity());
        View contentView = inflater.inflate(getLayoutId(), null);

        // getArguments must be non-null here. A non-zero dialog_width sizes and centres the
        // container, with dialog_height as its height (0 when absent). This needs the container's
        // parent in the layout to be a RelativeLayout.
        if (getArguments().getInt("dialog_width", 0) != 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    getArguments().getInt("dialog_width"),
                    getArguments().getInt("dialog_height"));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentView.findViewById(R.id.container).setLayoutParams(lp);
        }
        builder.setContentView(contentView);
        builder.setCancelable(true);

        return builder;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);
        closeView.setOnClickListener(v -> onCloseClick());
        refreshShareTargets();

        itemContainer.removeAllViews();

        // Only the targets marked by the refresh above are shown, in list order.
        List<ShareTarget> showedItems = new ArrayList<ShareTarget>();
        for (int i = 0; i < shareTargets.size(); i++) {
            if (shareTargets.get(i).selected) {
                showedItems.add(shareTargets.get(i));
            }
        }

        if (CollectionUtils.isEmpty(showedItems)) {
            ToastUtils.show("请先安装要分享到的客户端", false);
            dismiss();
        } else {
            LinearLayout line = null;
            // Rounds the cell count up to fill the last row. With 7 targets and 4 columns, ceil(7
            // / 4) = 2 rows, so there are 8 cells. The eighth cell is an empty View that keeps the
            // row's other cells at a quarter width.
            int itemCount = (int) (Math.ceil((float) showedItems.size()
                    / (float) getColumnCount()) * getColumnCount());
            for (int i = 0; i < itemCount; i++) {
                View itemView;
                if (i < showedItems.size()) {
                    ShareTarget shareTarget = showedItems.get(i);
                    String label = shareTarget.label;
                    int iconRes = shareTarget.iconRes;
                    LinearLayout box = new LinearLayout((FbActivity) getActivity());
                    box.setOrientation(LinearLayout.VERTICAL);
                    itemView = box;
                    ImageView icon = new ImageView((FbActivity) getActivity());
                    icon.setImageResource(iconRes);
                    // Each icon passes through the theme plugin's image theming as it is created.
                    ThemePlugin.getInstance().applyImageTheme(icon);
                    box.addView(icon, new LinearLayout.LayoutParams(iconSize,
                            iconSize));
                    TextView textView = new TextView((FbActivity) getActivity());
                    LoadingViews.setTextSize(textView,
                            R.dimen.text_important_m);
                    ThemePlugin.getInstance().setTextColor(textView, R.color.s_colorTextImportant);
                    textView.setText(label);
                    textView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, ResourceConfig.itemMargin, 0, 0);
                    box.addView(textView, layoutParams);
                    box.setPadding(horizontalPadding, verticalPadding,
                            horizontalPadding, verticalPadding);
                    box.setGravity(Gravity.CENTER_HORIZONTAL);

                    // The tag is how itemClickListener knows which target was clicked.
                    itemView.setTag(shareTarget);
                    itemView.setOnClickListener(itemClickListener);
                } else {
                    itemView = new View((FbActivity) getActivity());
                }

                // A new row starts at each multiple of the column count. The previous row is added
                // to the container only at that point, and the last row is added after the loop.
                if (i % getColumnCount() == 0) {
                    if (line != null) {
                        itemContainer.addView(line,
                                new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    line = new LinearLayout((FbActivity) getActivity());
                }
                // Zero width with weight 1 splits each row equally among its cells.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0F;
                line.addView(itemView, layoutParams);
            }
            if (line != null) {
                itemContainer.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Clears every selected flag first, so targets whose apps were removed drop out. It then marks
     * each target that has any package name among the handlers of an image ACTION_SEND. A target
     * listing two packages is marked if either one matches. For the ids that store a package, the
     * last matching handler in the query result wins.
     */
    public void refreshShareTargets() {
        for (int i = 0; i < shareTargets.size(); i++) {
            shareTargets.get(i).selected = false;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        List<ResolveInfo> apps = getActivity().getPackageManager()
                .queryIntentActivities(sendIntent, 0);
        for (ResolveInfo resolveInfo : apps) {
            for (ShareTarget shareTarget : shareTargets) {
                for (String packageName : shareTarget.packageNames) {
                    if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                        shareTarget.selected = true;
                        // Weibo, SMS and e-mail targets remember the exact activity that handles the share
                        if (shareTarget.id == 4 || shareTarget.id == 5
                                || shareTarget.id == 6) {
                            shareTarget.selectedPackage = packageName;
                            shareTarget.selectedActivity = resolveInfo.activityInfo.name;
                        }
                    }
                }
            }
        }
    }

    /**
     * Initialised with each instance, before any view can be clicked. It dismisses first, then
     * dispatches the tagged target, then calls callCallback.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (shareCallback != null) shareCallback.dispatch((ShareTarget) v.getTag());
            callCallback();
        }
    };


    public final void onCloseClick() {
        dismiss();
        callCallback();
    }

    /**
     * Subclasses can override the column count and the layout; both feed the grid built in
     * onDialogShown and the view inflated in onCreateDialog.
     */
    public int getColumnCount() {
        return 4;
    }

    public int getLayoutId() {
        return R.layout.dlg_share;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundDrawable(rootView, R.drawable.s_popup_bkg);
        ThemePlugin.getInstance().setBackgroundResource(closeView, R.color.s_colorInvalidateForeground);
        ThemePlugin.getInstance().setTextColor(titleView, R.color.s_colorTextImportant);
    }

    /**
     * Linear search of shareTargets by id; returns null when no target has that id.
     */
    public static ShareTarget findTargetById(int id) {
        for (ShareTarget shareTarget : shareTargets) {
            if (shareTarget.id == id) {
                return shareTarget;
            }
        }
        return null;
    }

}
