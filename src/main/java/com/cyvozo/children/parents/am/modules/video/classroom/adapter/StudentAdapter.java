package com.cyvozo.children.parents.am.modules.video.classroom.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;

import java.util.List;

/**
 * The students' video seats of the classroom: name, the student's video when online, the fruits
 * ("goods") given. Keeps the holders of rows scrolled off screen so the screen can still reach them.
 */
public class StudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    private final int classType;
    private final SparseArray<BaseViewHolder> detachedViewHolder = new SparseArray<>();

    public StudentAdapter(List<StudentBean> data, int classType) {
        super(R.layout.item_class_student, data);
        this.classType = classType;
    }

    public int getClassType() {
        return classType;
    }

    /** The holders of rows that are not on screen, by position. */
    public SparseArray<BaseViewHolder> getDetachedViewHolder() {
        return detachedViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.studentName, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        int stars = item.getSupportNumbers();
        helper.setText(R.id.energyFruitIcon, stars >= 100 ? "99+" : String.valueOf(stars));
        FrameLayout container = helper.getView(R.id.videoContainer);
        container.removeAllViews();
        View video = item.getSurfaceView();
        if (video != null && item.isOnline() && item.isVideoUsable() && !item.isOnStage()) {
            if (video.getParent() instanceof ViewGroup) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            container.addView(video, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (position >= 0) {
            detachedViewHolder.remove(position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        if (position >= 0) {
            detachedViewHolder.put(position, holder);
        }
    }
}
