package com.cyvozo.track.event;

import androidx.fragment.app.Fragment;

public class ZMTrackFragmentObserver extends PageObserver {

    private static final String TAG = "ZMTrackFragmentObserver";
    private boolean mIsHidden = false;
    private boolean mIsUserVisibleHint = true;
    private boolean mIsExecuteOnVisible = false;  // setUserVisibleHint 已执行 onVisible 时，onResume 不再重复执行
    private boolean mIsFirstUserVisibleHint = true;
    private Fragment mFragment;

    public ZMTrackFragmentObserver(Fragment mFragment, String customPageId) {
        this(mFragment, customPageId, "");
    }

    public ZMTrackFragmentObserver(Fragment mFragment, String customPageId, String nameSpace) {
        this.mFragment = mFragment;
        this.pageName = customPageId;
        this.nameSpace = nameSpace;
    }

    public ZMTrackFragmentObserver(Fragment mFragment) {
        this(mFragment, "", "");
    }

    private void onVisible() {
        if (isAutoTrack) {
            // Anonymous or local fragment classes have no canonical name, so null is passed for
            // them.
            autoTrackPageEnter(mFragment.getClass().getCanonicalName());
        }
    }

    private void onHidden() {
        if (isAutoTrack) {
            autoTrackPageExit();
        }
    }


    /**
     * Fragment 方法：
     * 调用的情景:
     * 1. 使用add()方式添加fragment. hidden-> show()
     * 2. 使用replace方式添加fragment.
     */
    public void onResume() {
        // setUserVisibleHint may already have reported this enter. The flag stops a second report
        // and is then cleared so the next resume reports again.
        if (mFragment.getUserVisibleHint() && !mIsHidden && !mIsExecuteOnVisible) {
            onVisible();
        }

        if (mIsExecuteOnVisible) {
            mIsExecuteOnVisible = false;
        }
    }

    /**
     * Fragment 方法：
     * 调用的情景:
     * 1. 使用add()方式隐藏fragment. show-> hide()
     * 2. 使用replace方式隐藏fragment.
     */
    public void onPause() {
        // Exit is reported only if the fragment was counted as visible. Clearing the flag keeps a
        // stale value from suppressing the next resume.
        if (!mIsHidden && mIsUserVisibleHint) {
            onHidden();
        }

        mIsExecuteOnVisible = false;
    }

    /**
     * Fragment 方法：
     * 调用的情景:
     * 1. 使用add()方式切换fragment. showA ->hideA-showB……
     * 2. 使用replace方式切换fragment. 同上。
     *
     * @param hidden Whether the fragment is hidden.
     */
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onHidden();
        } else {
            onVisible();
        }

        // Updated after reporting, so onResume and onPause see the new hidden state.
        mIsHidden = hidden;
    }

    /**
     * Fragment 方法：
     * 调用的情景:
     * 1. 使用add()方式切换fragment. 隐藏之后不调用
     * 2. 使用replace方式切换fragment. 隐藏之后不调用
     *
     * @param isVisibleToUser Whether the fragment is visible to the user.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsUserVisibleHint = isVisibleToUser;

        if (isVisibleToUser) {
            if (!mIsExecuteOnVisible)
                mIsExecuteOnVisible = true;

            onVisible();
        } else {
            // 首次回调 false 时不上报退出
            if (!mIsFirstUserVisibleHint)
                onHidden();

            // Only the very first false is skipped. Every later false reports an exit.
            mIsFirstUserVisibleHint = false;
        }
    }
}
