/*
 * Base for classroom media fragments. It forwards each start, resume, pause and stop to the media
 * engine singleton after the superclass runs. It also maps numeric class and lesson types to short
 * labels and provides helpers for placing views and testing rectangle overlap.
 */
package com.cyvozo.children.parents.am.modules.video.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMSurfaceView;

public abstract class BaseClassMediaFragment extends BaseFragment {

    /**
     * Replaced in onViewCreated with the concrete subclass's simple name.
     */
    public String TAG = BaseClassMediaFragment.class.getSimpleName();
    protected boolean isViewCreated = false;
    /**
     * isAgora calls equals on this field, so it must not be set to null. isZego tolerates null.
     */
    protected String currentChannel = "";
    public int classType;
    protected int lessonType; //课程类型:1-测评课，2-正式课，其他-调试课

    @Override
    public boolean isUseEventBus() {
        return true;
    }


    /**
     * Maps classType 2 to "1v1", 3 to "image" and 1 to "1vn", and any other value to an empty
     * string.
     */
    protected String getClassInfo() {
        if (classType == 2) {
            log("1对1课程");
            return "1v1";
        } else if (classType == 3) {
            log("小组课");
            return "image";
        } else if (classType == 1) {
            log("小班课");
            return "1vn";
        }
        return "";
    }

    /**
     * Empty here, so the label messages appear only if a subclass overrides this.
     */
    protected void log(String msg) {
    }

    /**
     * Any lessonType other than 1 or 2, including the default 0, yields "debug".
     */
    protected String getLessonInfo() {
        if (lessonType == 2) {
            log("正式课");
            return "regular";
        } else if (lessonType == 1) {
            log("测评课");
            return "test";
        } else {
            log("调试课");
            return "debug";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMMediaEngine.getInstance().onLifecycleResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMMediaEngine.getInstance().onLifecycleStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMMediaEngine.getInstance().onLifecyclePause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZMMediaEngine.getInstance().onLifecycleStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TAG = this.getClass().getSimpleName();
        isViewCreated = true;
    }

    /**
     * Turns two corners into size plus top-left margins. For example, (10, 20, 110, 80) gives a
     * 100×60 view offset by 10 and 20. The view's parent must be a FrameLayout for these params to
     * apply.
     */
    protected void setFrameViewLocation(View ppt, int x1, int y1, int x2, int y2) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((x2 - x1), (y2 - y1));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.setMargins(x1, y1, 0, 0);
        ppt.setLayoutParams(params);
    }

    /**
     * The comparisons are strict, so rectangles that only touch count as overlapping. For example,
     * A.right = 100 and B.left = 100 returns true.
     */
    protected boolean isRectOverlap(Rect RectA, Rect RectB) {
        // A右侧比B左侧还靠左，或者A左侧比B右侧还靠右，则返回false
        if (RectB.bottom < RectA.top || RectB.left > RectA.right
                || RectB.top > RectA.bottom || RectB.right < RectA.left)
            return false;
        else
            return true;
    }

    protected boolean isAgora() {
        return currentChannel.equals("agora");
    }

    protected boolean isZego() {
        return "zego".equals(currentChannel);
    }


    /**
     * 刷新视频画面显示
     */
    public void setSurfaceView(ZMSurfaceView zmSurfaceView, final StudentBean videoBean) {
        // videoBean must be non-null because the log line dereferences it. If the wrapper or its
        // inner surface is null, the bean keeps its previous surface.
        LogUtils.logE("setSurfaceView videoBean:" + videoBean.getMobile() + " zmSurfaceView: " + zmSurfaceView);
        if (zmSurfaceView != null && zmSurfaceView.getSurfaceView() != null) {
            videoBean.setSurfaceView(zmSurfaceView.getSurfaceView());
        }

    }


}
