/*
 * Shows lesson chat messages as bubbles on two sides: messages whose sender id equals the
 * signed-in user's id use the right-hand layout, and all others use the left-hand one.
 * getItemViewType picks the side from the data, onCreateViewHolder inflates the matching layout
 * into a marker holder subclass, and convert fills in the nickname and text the same way for both.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.util.UserInfoHelper;

import java.util.List;

public class LessonMessageAdapter extends
        BaseQuickAdapter<LessonChatMessage, BaseViewHolder> {

    private final int leftViewType = 100;
    private final int rightViewType = 101;
    private String currentUserId;
    private Context viewContext;

    public LessonMessageAdapter(Context context, List<LessonChatMessage> beanList) {
        super(R.layout.layout_item_lesson_message_left, beanList);
        // Read once at construction; the adapter keeps this id even if the current user changes
        // later.
        currentUserId = String.valueOf(UserInfoHelper.getCurrentUser().getUserId());
        viewContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        String userId = getData().get(position).getUserId();
        // An empty or missing sender id is treated as someone else's message.
        if (!TextUtils.isEmpty(userId) && userId.equals(currentUserId)) {
            return rightViewType;
        } else {
            return leftViewType;
        }
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, LessonChatMessage lessonEntity) {
        // The holder class records which layout was inflated; both layouts share the same view
        // ids, so the same two fields are set either way.
        if (viewHolder instanceof LeftViewHolder) {
            LeftViewHolder holder = (LeftViewHolder) viewHolder;
            holder.setText(com.airclass.children.parents.am.R.id.tv_name, lessonEntity.getNickname());
            holder.setText(R.id.tv_message, lessonEntity.getText());
        } else {
            RightViewHolder holder = (RightViewHolder) viewHolder;
            holder.setText(com.airclass.children.parents.am.R.id.tv_name, lessonEntity.getNickname());
            holder.setText(R.id.tv_message, lessonEntity.getText());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == leftViewType) {
            View view = LayoutInflater.from(viewContext).inflate(R.layout.layout_item_lesson_message_left, parent, false);
            return new LeftViewHolder(view);
        } else if (viewType == rightViewType) {
            View view = LayoutInflater.from(viewContext).inflate(R.layout.layout_item_lesson_message_right, parent, false);
            return new RightViewHolder(view);
        }
        // Any other view type falls back to the base adapter's default handling.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Empty subclasses that serve only as type tags for the two bubble layouts.
     */
    static class LeftViewHolder extends BaseViewHolder {
        LeftViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class RightViewHolder extends BaseViewHolder {
        RightViewHolder(View itemView) {
            super(itemView);
        }
    }

}
