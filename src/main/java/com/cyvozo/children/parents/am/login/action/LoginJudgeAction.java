/*
 * Implements the Valid check for the action dispatcher: check() returns whether a user is logged
 * in, and doValid() starts a login. In a non-main process hosted by WebPageActivity, the login is
 * forwarded through the page's service helper, and its callback runs the dispatcher's doCall on
 * the UI thread. Otherwise a LoginJudgeFragment is added under a fixed tag, while a static judging
 * flag blocks repeat requests until the fragment's callback or a ten-second timeout clears it.
 */
package com.cyvozo.children.parents.am.login.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ProcessUtils;
import com.toptechs.libaction.action.ActionDispatcher;
import com.toptechs.libaction.action.Valid;
import com.cyvozo.children.parents.aidl.LoginCallback;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;
import com.cyvozo.children.parents.am.util.ActivityLifeCycleHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper;
import com.cyvozo.lib_common.util.ThreadUtils;

/**
 * 弹出登录判定界面的跳转action
 */
public class LoginJudgeAction implements Valid {

    /**
     * Shared by every instance and built with the no-argument constructor, so it uses the Looper
     * of the thread that first loads the class; both the timeout and its removal act on it.
     */
    private static Handler uiHandler = new Handler();
    /**
     * Static, so one pending judge blocks requests from every instance.
     */
    private static boolean judging = false;
    private Context context;
    private LoginJudgeFragment judgeFragment;//当前注册的判定的Fragment
    /**
     * The two-argument constructor replaces this empty default; it goes to newInstance for a new
     * fragment or initArguments for an existing one.
     */
    private Bundle fragmentArgs = new Bundle();//跳转过去的fragment的携带的参数

    public LoginJudgeAction(Context context) {
        this.context = context;
    }

    public LoginJudgeAction(Context context, Bundle fragmentArgs) {
        this.context = context;
        this.fragmentArgs = fragmentArgs;
    }

    @Override
    public boolean check() {
        return UserInfoHelper.isLoggedIn();
    }

    @Override
    public void doValid() {
        showLoginJudge();
    }

    /**
     * 显示登录判定界面
     */
    private void showLoginJudge() {
        // Web pages outside the main process cannot show the fragment here, so the login goes
        // across processes; with no helper nothing happens, and judging is never touched on this
        // path.
        if (!ProcessUtils.isMainProcess() && context instanceof WebPageActivity) {
            WebMainServiceHelper mainServiceHelper = ((WebPageActivity) context).getWebChildClient();
            if (mainServiceHelper != null) {
                mainServiceHelper.login("webview", "webview", new LoginCallback.LoginCallbackStub() {
                    @Override
                    public void call() throws RemoteException {
                        // The stub's call() comes in on a binder thread, so the dispatch is moved
                        // to the UI thread.
                        ThreadUtils.runOnUiThread(() -> {
                            ActionDispatcher.getInstance().doCall();
                        });
                    }
                });
            }
            return;
        }

        if (judging) {
            return;
        }
        if (context == null) return;

        judging = true;

        // Clears judging after 10000 ms if the fragment callback never runs; returns below that
        // find no FragmentManager leave judging true until then.
        uiHandler.postDelayed(() -> judging = false, 10000);

        FragmentManager fm = null;
        if (context instanceof Activity) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        } else {
            Activity topActivity = ActivityLifeCycleHelper.getActivity();
            if (topActivity == null) return;
            fm = ((FragmentActivity) topActivity).getSupportFragmentManager();
        }

        if (fm == null) return;

        //寻找当前显示的判定界面
        judgeFragment = (LoginJudgeFragment) fm.findFragmentByTag("loginJudgeFragment");
        // Looking up the tag first keeps at most one judge fragment in this FragmentManager.
        if (judgeFragment == null) {
            judgeFragment = LoginJudgeFragment.newInstance(fragmentArgs);
            judgeFragment.setCallback(() -> {
                judging = false;
                // Passing null removes every pending message on the shared handler, including the
                // timeout posted above.
                uiHandler.removeCallbacksAndMessages(null);
            });
            if (!judgeFragment.isStateSaved()) {
                fm.beginTransaction().add(judgeFragment, "loginJudgeFragment").commitAllowingStateLoss();
            }
        } else {
            judgeFragment.initArguments(fragmentArgs);
        }
    }

}
