/*
 * Lets the user pick an installed app market to open this app's details page, shown as a grid of
 * icon buttons four per row. queryMarketApps asks the package manager which activities handle a
 * market details link for this app. It keeps only those whose package is a value of
 * marketPackages. populateDialog moves one preferred package to the front, and if nothing matches
 * it adds two placeholder entries that carry only a name. Any tap dismisses the dialog, and a tap
 * on a real entry also launches that market through openMarketApp. tryOpenMarket skips the dialog
 * and opens the market mapped to the current channel when it is installed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MarketChooserDialogFragment extends BaseDialogFragment2 {
    /**
     * Keys are channel names and values are market packages; tryOpenMarket looks up by key and
     * queryMarketApps filters by value.
     */
    private static final Map<String, String> marketPackages;
    private static final int horizontalPadding;

    private static final int verticalPadding;

    /**
     * 48dp is converted to pixels once at class load and used as both width and height of each
     * icon.
     */
    private static final int iconSize;

    @ViewId(R.id.market_container)
    private View container;
    @ViewId(R.id.title)
    private TextView titleView;
    @ViewId(R.id.title_divider)
    private View divider;
    @ViewId(R.id.grid)
    private ViewGroup gridContainer;
    private View.OnClickListener marketClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showAppGrid tags every button with its ResolveInfo. Placeholder entries have no
            // activityInfo, so tapping them only dismisses.
            ResolveInfo app = (ResolveInfo) v.getTag();
            if (app.activityInfo != null) {
                openMarketApp(getActivity(), app);
            }
            dismiss();
        }
    };

    // Channel name -> package of the matching app market
    static {
        horizontalPadding = ResourceConfig.horizontalSpacing;
        verticalPadding = ResourceConfig.verticalSpacing;
        iconSize = LoadingViews.dpToPx(48.0f);
        marketPackages = new HashMap();
        marketPackages.put("tencent", "com.tencent.android.qqdownloader");
        marketPackages.put("baidu", "com.baidu.appsearch");
        marketPackages.put("qihu", "com.qihoo.appstore");
        marketPackages.put("xiao_mi", "com.xiaomi.market");
        marketPackages.put("wandoujia", "com.wandoujia.phoenix2");
        marketPackages.put("an_zhi", "cn.goapk.market");
        marketPackages.put("huawei", "com.huawei.appmarket");
        marketPackages.put("hiapk", "com.hiapk.marketpho");
        marketPackages.put("app_china", "com.yingyonghui.market");
    }

    @Override
    protected final Dialog createDialog(Bundle savedInstanceState) {
        // Translucent full-screen dialog; a tap that reaches the content root's listener below
        // dismisses it.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_market_chooser_dialog, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    protected final void populateDialog(Dialog dialog) {
        super.populateDialog(dialog);
        // apps2 is the ordered result: at most one preferred entry first, then the remaining
        // matches in query order.
        List<ResolveInfo> apps2 = new ArrayList();
        List<ResolveInfo> apps = queryMarketApps(getActivity());
        // Tencent's market goes first
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            ResolveInfo app = (ResolveInfo) it.next();
            // Only the first match is moved, and the break ends iteration right after the iterator
            // removal.
            if (app.activityInfo.packageName.equals("com.tencent.android.qqdownloader")) {
                apps2.add(app);
                it.remove();
                break;
            }
        }
        apps2.addAll(apps);
        // No known market installed: offer placeholder entries
        if (CollectionUtils.isEmpty(apps2)) {
            ResolveInfo app = new ResolveInfo();
            app.resolvePackageName = "tencent";
            apps2.add(app);
            app = new ResolveInfo();
            app.resolvePackageName = "wandoujia";
            apps2.add(app);
        }
        showAppGrid(apps2);
    }

    private static List<ResolveInfo> queryMarketApps(Context context) {
        // The intent targets this app's own details page, so the query returns activities that can
        // open such market links.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
        Iterator iterator = appList.iterator();
        while (iterator.hasNext()) {
            ResolveInfo info = (ResolveInfo) iterator.next();
            // Handlers whose package is not a value of marketPackages are removed from the
            // returned list.
            if (!marketPackages.containsValue(info.activityInfo.packageName)) {
                iterator.remove();
            }
        }
        return appList;
    }

    public static boolean tryOpenMarket(Context context) {
        // The channel is the lookup key; a channel not in the map returns false without querying
        // the package manager.
        String packageName = ChannelUtils.getChannel();
        if (!marketPackages.containsKey(packageName)) {
            return false;
        }
        packageName = (String) marketPackages.get(packageName);
        Iterator it = queryMarketApps(context).iterator();
        while (it.hasNext()) {
            ResolveInfo app = (ResolveInfo) it.next();
            // Opens only the market mapped to the channel, and only if it is among the installed
            // matches; otherwise it returns false.
            if (app.activityInfo.packageName.equals(packageName)) {
                openMarketApp(context, app);
                return true;
            }
        }
        return false;
    }

    static void openMarketApp(Context context, ResolveInfo app) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // Setting the class name makes the intent explicit, so it goes straight to the chosen
        // market's activity.
        intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        context.startActivity(intent);
    }

    private void showAppGrid(List<ResolveInfo> apps) {
        this.gridContainer.removeAllViews();
        LinearLayout linearLayout = null;
        // Four buttons per row; the last row is padded with empty views
        for (int i = 0; ((double) i) < Math.ceil(((double) apps.size()) / 4.0d) * 4.0d; i++) {
            View buttonView;
            if (i < apps.size()) {
                ResolveInfo app = (ResolveInfo) apps.get(i);
                PackageManager packageManager = getActivity().getPackageManager();
                // A null activityInfo marks a placeholder. One placeholder name gets its own
                // bundled label and drawable; any other name gets the default pair.
                if (app.activityInfo == null) {
                    if ("wandoujia".equals(app.resolvePackageName)) {
                        buttonView = createAppButton("豌豆荚", getResources().getDrawable(R.drawable.market_wandoujia));
                    } else {
                        buttonView = createAppButton("应用宝", getResources().getDrawable(R.drawable.market_tencent));
                    }
                } else {
                    buttonView = createAppButton((String) app.loadLabel(packageManager), app.loadIcon(packageManager));
                }
                buttonView.setTag(app);
                buttonView.setOnClickListener(this.marketClickListener);
            } else {
                buttonView = new View(getActivity());
            }
            // Every fourth cell adds the finished row, if any, and starts a new one; the last row
            // is added after the loop.
            if (i % 4 == 0) {
                if (linearLayout != null) {
                    this.gridContainer.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                linearLayout = new LinearLayout(getActivity());
            }
            // Zero width with weight 1 splits each row into four equal columns.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            linearLayout.addView(buttonView, layoutParams);
        }
        if (linearLayout != null) {
            this.gridContainer.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Builds a vertical cell: a square icon of iconSize and a centered label below it, with a top
     * margin of the vertical spacing, padded on all sides.
     */
    private View createAppButton(String title, Drawable icon) {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        ImageView iconImage = new ImageView(getActivity());
        iconImage.setImageDrawable(icon);
        ThemePlugin.getInstance().applyImage(iconImage);
        container.addView(iconImage, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView textView = new TextView(getActivity());
        LoadingViews.setTextSize(textView, R.dimen.activity_list_item_sub_title_size);
        ThemePlugin.getInstance().applyTextColor(textView, R.color.text_dialog_button_secondary);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ResourceConfig.verticalSpacing, 0, 0);
        container.addView(textView, layoutParams);
        container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        return container;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundResource(this.container, R.drawable.bg_selector_dialog_background);
        ThemePlugin.getInstance().applyTextColor(this.titleView, R.color.text_dialog_title);
        ThemePlugin.getInstance().applyBackgroundResource(this.divider, R.color.divider_title);
    }
}
