/*
 * A two-column share dialog with a cancel text. refreshShareTargets resets every target, enables
 * only types 0 and 2, then queries the activities that accept an image send intent. A target is
 * marked installed when any of its package names matches one of those activities, and is selected
 * only if it is also enabled.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;

import java.util.Iterator;
import java.util.List;

public class ShareDialog2 extends ShareDialog
{
    @InjectView(id = R.id.container)
    private View shareContainer;
    @InjectView(id = R.id.cancel_text)
    private TextView cancelText;

    @Override
    public final void refreshShareTargets()
    {
        List<ShareTarget> targets = shareTargets;
        int count = targets.size();
        for (int i = 0; i < count; i++)
        {
            ShareTarget shareTarget = targets.get(i);
            // Reset first, so a second refresh keeps no flags from an earlier one.
            shareTarget.installed = shareTarget.selected = false;
            if (shareTarget.type == 2 || shareTarget.type == 0)
            {
                shareTarget.enabled = true;
            }
            else
            {
                shareTarget.enabled = false;
            }
        }

        // Mark targets whose apps can receive a shared image.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        List<ResolveInfo> resInfoList = ((FbActivity)getActivity()).getPackageManager().queryIntentActivities(intent, 0);
        List<ShareTarget> allTargets = shareTargets;
        int targetCount = allTargets.size();
        for (int t = 0; t < targetCount; t++)
        {
            ShareTarget target = allTargets.get(t);
            String[] packageNames = target.packageNames;
            int packageCount = packageNames.length;
            // Example: a type 2 target whose second package name matches ends up installed and
            // selected; a type 1 target that matches is installed but not selected.
            for (int p = 0; p < packageCount; p++)
            {
                String packageName = packageNames[p];
                // The whole resolve list is scanned for every package name without stopping early;
                // repeated matches just set the same flags again.
                Iterator<ResolveInfo> iterator = resInfoList.iterator();
                while (iterator.hasNext())
                {
                    if (packageName.equals(iterator.next().activityInfo.packageName))
                    {
                        target.installed = true;
                        target.selected = target.enabled;
                    }
                }
            }
        }

    }

    @Override
    public final void onDialogShown(Dialog dialog)
    {
        super.onDialogShown(dialog);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                // Cancel only dismisses the dialog; nothing is shared.
                dismiss();
            }
        });
    }

    @Override
    public final int getColumnCount()
    {
        return 2;
    }

    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackground(shareContainer, R.color.fb_site_background);
        ThemePlugin.getInstance().applyTextColor(cancelText, R.color.fb_text_black_normal);
        ThemePlugin.getInstance().applyBackground(cancelText, R.drawable.fb_shape_white_button);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fb_share_dialog2;
    }
}
