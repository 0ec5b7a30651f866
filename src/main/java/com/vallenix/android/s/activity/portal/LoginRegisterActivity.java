/*
 * Shows the entry screen, where one button opens the login flow and another signs the device
 * straight in as a trial user. The trial path runs in a fixed order. It checks connectivity,
 * starts the TrialLoginManager request, then reads or creates a persisted trial token. It derives
 * a request token from it, installs a fake user and fires the API call. It opens the main screen
 * without waiting for the reply. Each resume may also trigger a delayed share-login prompt, and
 * Back only sends the task to the background.
 */
package com.vallenix.android.s.activity.portal;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.User;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.ApiRequestCallback;
import unnamed.AccountManager;
import unnamed.DeviceInfo;
import unnamed.Environment;
import unnamed.ExceptionLogger;
import unnamed.HttpRequest;
import unnamed.LoadingDialogHelper;
import unnamed.LotteryLayoutConfig;
import unnamed.NavigationHelper;
import unnamed.RequestOptions;
import unnamed.RequestTask;
import unnamed.ResourceHelper;
import unnamed.ShareLoginCondition;
import unnamed.ShareLoginHelper;
import unnamed.StatClickListener;
import unnamed.StringUtils;
import unnamed.TokenUtils;
import unnamed.ToastHelper;
import unnamed.ToastUtils;
import unnamed.TrialLoginManager;
import unnamed.NetworkUtils;
import unnamed.ViewId;

public class LoginRegisterActivity extends BaseActivity {

    @ViewId(R.id.s_login_button)
    TextView loginButton;

    @ViewId(R.id.s_try_button)
    private TextView trialButton;

    @Override
    protected final boolean isLoginRequired() {
        return false;
    }

    @Override
    public final String getPageName() {
        return "LoginRegister";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.s_portal_login_register;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The long-press route to ApiSwitchActivity is attached only when the environment's
        // network reports isNotOnline; otherwise the layout has no long-click handler.
        if (Environment.getInstance().network.isNotOnline()) {
            findViewById(R.id.login_button_layout).setOnLongClickListener(new View.OnLongClickListener() {
                public final boolean onLongClick(View view) {
                    ApiSwitchActivity.start(LoginRegisterActivity.this);
                    return true;
                }
            });
        }
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ResourceHelper.getInstance().logClick("LoginRegister", "login", false);
                NavigationHelper.startLoginActivity(LoginRegisterActivity.this);
            }
        });
        this.trialButton.setOnClickListener(new StatClickListener() {
            @Override
            public final String getStatName() {
                return "try";
            }

            @Override
            public final void onClick(View view) {
                super.onClick(view);
                // With no connection the trial path stops here, before any token is created or any
                // user is replaced.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(R.string.no_network_msg, false);
                    return;
                }
                TrialLoginManager instance = TrialLoginManager.getInstance();
                Looper mainLooper = LoginRegisterActivity.this.getMainLooper();
                // The manager is configured field by field before start: the loading flag is
                // cleared, a fresh HttpRequest replaces any earlier one, and the manager's own
                // listener becomes its callback, so the request must be built before it is
                // started.
                instance.showLoading = false;
                instance.request = new HttpRequest();
                instance.request.callback = instance.listener;
                instance.request.start(RequestOptions.of(10000L, false, false, true), mainLooper);
                LotteryLayoutConfig.getInstance();
                // The trial token is stored under "trial.user.token" and reused on later taps. It
                // is built only once, as "<device id>-<current millis>"; device id 42 at millis
                // 1000 gives "42-1000". commit() writes it synchronously.
                String trialToken = LotteryLayoutConfig.getPreferences().getString("trial.user.token", null);
                if (StringUtils.isEmpty(trialToken)) {
                    LotteryLayoutConfig.getInstance();
                    Object[] objArr = new Object[2];
                    objArr[0] = Long.valueOf(DeviceInfo.getInstance().id);
                    objArr[1] = Long.valueOf(System.currentTimeMillis());
                    trialToken = String.format("%d-%d", objArr);
                    LotteryLayoutConfig.getPreferences().edit().putString("trial.user.token", trialToken).commit();
                }
                String requestToken;
                try {
                    // If token generation throws, the error is logged and the null result falls
                    // into the empty check below, which shows the toast and aborts.
                    requestToken = TokenUtils.generate(String.format("ape-%s", new Object[]{trialToken}));
                } catch (Exception e) {
                    ExceptionLogger.logError(LoginRegisterActivity.this, "", e);
                    requestToken = null;
                }
                if (StringUtils.isEmpty(requestToken)) {
                    ToastUtils.show("无法试用", false);
                    return;
                }
                // The fake user is installed first because the main activity starts right after
                // execute. A successful reply replaces it with the server user, saves that user
                // and refreshes the layout config.
                AccountManager.getInstance().setUser(User.fakeUser(trialToken));
                ResourceHelper.getInstance().trialMode = true;
                new ApiRequestCallback(requestToken) {
                    @Override
                    protected final void onSuccess(Object obj) {
                        User user = (User) obj;
                        super.onSuccess(user);
                        AccountManager.getInstance().setUser(user);
                        AccountManager.getInstance().saveUser();
                        LotteryLayoutConfig.getInstance().refresh();
                    }

                    @Override
                    public final void onError(ApiException apiException) {
                        super.onError(apiException);
                        LoadingDialogHelper.dismissAll();
                        ToastHelper.getInstance().show(R.string.tip_unknown_error);
                    }
                }.execute((RequestTask) null);
                // The request is fire-and-forget here, so an error only dismisses dialogs and
                // shows a toast after navigation has already happened.
                NavigationHelper.startMainActivity(LoginRegisterActivity.this, false, true, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The qualification check runs on every resume, not only on creation. The SSO prompt is
        // posted through the login button with a 100 ms delay rather than run inline.
        if (ShareLoginHelper.isQualified(new ShareLoginCondition())) {
            ResourceHelper.getInstance().logEvent("LoginRegister/ShareLogin", "qualified", false);
            this.loginButton.postDelayed(new Runnable() {
                public final void run() {
                    ShareLoginHelper.showSinaWeiboSso(LoginRegisterActivity.this);
                }
            }, 100L);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this screen.
        moveTaskToBack(true);
    }
}
