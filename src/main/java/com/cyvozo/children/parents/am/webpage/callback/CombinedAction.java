package com.cyvozo.children.parents.am.webpage.callback;

import android.text.TextUtils;

import com.toptechs.libaction.action.Action;

/**
 * Runs the login-success action first, then the link action. Either may be null and is then
 * skipped.
 */
public class CombinedAction implements Action {

    private final a_2 loginSuccessAction;
    private final LinkAction linkAction;

    public CombinedAction(a_2 loginSuccessAction, LinkAction linkAction) {
        this.loginSuccessAction = loginSuccessAction;
        this.linkAction = linkAction;
    }

    @Override
    public void call() {
        if (loginSuccessAction != null) {
            loginSuccessAction.call();
        }
        if (linkAction != null) {
            linkAction.call();
        }
    }

    public interface ValueCallback2<T> {
        void call(T value);
    }

    /**
     * Passes its link to call(String) only when the link is non-empty. Subclasses decide what to
     * do with the link.
     */
    public static abstract class LinkAction implements ValueCallback2<String>, Action {

        private final String link;

        public LinkAction(String link) {
            this.link = link;
        }

        @Override
        public void call() {
            if (!TextUtils.isEmpty(link)) {
                call(link);
            }
        }
    }
}
