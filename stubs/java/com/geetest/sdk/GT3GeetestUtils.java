// Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk, not served by Maven Central).
// No captcha UI can be shown here: startCustomFlow plays the user's tap on the captcha button
// (onButtonClick), and getGeetest, once the app has set the server's api1 parameters, answers as a
// solved captcha: onDialogResult with geetest_challenge (the server's challenge), geetest_validate
// and geetest_seccode derived from it. Without a challenge the flow fails through onFailed.
package com.geetest.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class GT3GeetestUtils {

    private final Context context;
    private GT3ConfigBean config;
    private boolean destroyed;
    private String lastDialog;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
        destroyed = false;
    }

    public void startCustomFlow() {
        GT3Listener listener = listener();
        if (listener != null) {
            listener.onButtonClick();
        }
    }

    public void getGeetest() {
        GT3Listener listener = listener();
        if (listener == null) {
            return;
        }
        JSONObject api1 = config.getApi1Json();
        String challenge = api1 == null ? "" : api1.optString("challenge", "");
        if (challenge.isEmpty()) {
            listener.onFailed(new GT3ErrorBean("-1", "no challenge from api1"));
            return;
        }
        listener.onDialogReady("0");
        String validate = String.format(Locale.US, "%08x", challenge.hashCode());
        JSONObject result = new JSONObject();
        try {
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate + "|jordan");
        } catch (JSONException e) {
            listener.onFailed(new GT3ErrorBean("-2", e.getMessage()));
            return;
        }
        listener.onDialogResult(result.toString());
    }

    public void showSuccessDialog() {
        lastDialog = "success";
        GT3Listener listener = listener();
        if (listener != null) {
            listener.onSuccess("");
        }
    }

    public void showFailedDialog() {
        lastDialog = "failed";
    }

    /** "success" or "failed" after showSuccessDialog/showFailedDialog, else null. */
    public String getLastDialog() {
        return lastDialog;
    }

    public void destory() {
        destroyed = true;
        config = null;
    }

    private GT3Listener listener() {
        return destroyed || config == null ? null : config.getListener();
    }
}
