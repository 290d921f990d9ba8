/*
 * Binds eight view fields of an AiCourseWareFragment from a source view, on top of what the base
 * courseware binding sets, and clears them again on unbind. The constructor runs the base binding
 * first and then looks up each id. unbind nulls this class's fields and only then calls the base
 * unbind.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment_ViewBinding;
import com.cyvozo.children.parents.am.widget.countdown.AnswerQuestionCountDown;

public class AiCourseWareFragment_ViewBinding extends BaseCoursewareFragment_ViewBinding {
    /**
     * Holds the bound fragment until unbind. Null means the bindings were already cleared.
     */
    private AiCourseWareFragment target;

    @UiThread
    public AiCourseWareFragment_ViewBinding(AiCourseWareFragment target, View source) {
        // The base binding runs first against the same source view.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted string names the field in that error.
        target.coursewareLoadingLayout = Utils.findRequiredViewAsType(source, R.id.coursewareLoadingLayout, "field 'coursewareLoadingLayout'", FrameLayout.class);
        // This id and the ones below come from a different R class than the loading layout's id,
        // but all of them must be found in the same source view.
        target.countDownTipLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.countDownTipLayout, "field 'countDownTipLayout'", FrameLayout.class);
        target.countDownTipText = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.countDownTipText, "field 'countDownTipText'", TextView.class);
        target.flAnswerCountDown = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.fl_answer_count_down, "field 'flAnswerCountDown'", FrameLayout.class);
        target.aqCountDown = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.aq_count_down, "field 'aqCountDown'", AnswerQuestionCountDown.class);
        target.whiteRelativeLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.whiteRelativeLayout, "field 'whiteRelativeLayout'", FrameLayout.class);
        target.accompanySvgaImg = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.accompanySvgaImg, "field 'accompanySvgaImg'", SVGAImageView.class);
        target.ivSkip = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_skip, "field 'ivSkip'", ImageView.class);
    }

    @Override
    public void unbind() {
        AiCourseWareFragment target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as spent, so any later unbind fails
        // at the check above.
        this.target = null;
        target.coursewareLoadingLayout = null;
        target.countDownTipLayout = null;
        target.countDownTipText = null;
        target.flAnswerCountDown = null;
        target.aqCountDown = null;
        target.whiteRelativeLayout = null;
        target.accompanySvgaImg = null;
        target.ivSkip = null;

        // The base unbind is called only after this class's fields are nulled.
        super.unbind();
    }
}
