/*
 * Ties page tracking and foreground bookkeeping to an Activity's lifecycle. Start and stop are
 * passed to the AppBackgroundManager singleton. When auto tracking is on, resume reports a page
 * enter only for an AppCompatActivity that holds no fragments, and pause reports the matching
 * exit. The Activity reference is dropped on destroy.
 */
package com.cyvozo.track.event;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ZMTrackActivityObserver extends PageObserver implements LifecycleObserver {

    private Activity activity;
    private FragmentManager mFragmentManager = null;
    /**
     * Set when resume reports an enter and cleared when pause reports the exit, so each enter gets
     * at most one exit.
     */
    private boolean mPageEntered = false;

    public ZMTrackActivityObserver(Activity activity) {
        // The short constructors pass an empty page id and namespace.
        this(activity, "", "");
    }

    public ZMTrackActivityObserver(Activity activity, String customPageId) {
        this(activity, customPageId, "");
    }

    public ZMTrackActivityObserver(Activity activity, String customPageId, String nameSpace) {
        this.activity = activity;
        this.pageName = customPageId;
        this.nameSpace = nameSpace;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        // 如果同一个页面有多个fragment，要判断当前的activity是否只有一个从onResume。
        if (isAutoTrack && activity instanceof AppCompatActivity) {
            mFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            // If any fragment is attached, no enter is reported, although mFragmentManager is
            // still set. For example, an activity hosting one fragment leaves mPageEntered false,
            // so the following pause reports no exit either.
            if (mFragmentManager.getFragments().isEmpty()) {
                // The page is named by the fully qualified class name from the component, not by
                // getLocalClassName as in onActivityStart.
                autoTrackPageEnter(activity.getComponentName().getClassName());
                mPageEntered = true;
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onActivityStart() {
        AppBackgroundManager.getInstance().onActivityStarted(activity.getLocalClassName());
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        AppBackgroundManager.getInstance().onActivityStopped();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        if (isAutoTrack) {
            // mFragmentManager is set only by a tracked resume, so null means no enter was
            // attempted. Exit is reported only when that resume reported an enter.
            if (mFragmentManager != null && mPageEntered) {
                mPageEntered = false;
                autoTrackPageExit();
            }
        }
    }

    // 页面销毁时释放 activity 引用
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void clear(){
        // Only the Activity reference is cleared; mFragmentManager and mPageEntered keep their
        // last values.
        activity = null;
    }
}
