/*
 * Starts one of two screens on a click, chosen by whether the account is anonymous, each named by
 * class string within the context's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The avatar entry: a guest logs in, a user sees the personal info. */
final class MineAvatarClickListener implements View.OnClickListener {
    MineAvatarClickListener(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // The anonymous check runs on each click, so after logging in the same entry opens
        // personal info instead.
        context.startActivity(new Intent().setClassName(context, AccountManager.isAnonymous()
                ? "com.vallenix.android.s.activity.portal.LoginRegisterActivity"
                : "com.vallenix.android.s.activity.misc.PersonalInfoActivity"));
    }
}
