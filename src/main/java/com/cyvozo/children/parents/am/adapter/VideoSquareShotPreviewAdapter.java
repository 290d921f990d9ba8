/*
 * Binds shot-preview items into recycler rows: a rounded cover, a subject tag on a tinted
 * background, the title, an energy count, a start-to-end time range and, only when the item has
 * excellent videos, a line with the count of children who have shot one. Clicks on that line and
 * on the shoot button go to the host through the base class's child-click listener.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.DateUtils;

import java.util.List;

public class VideoSquareShotPreviewAdapter extends BaseQuickAdapter<VideoSquareShotPreviewBean.Item, BaseViewHolder> {

    public VideoSquareShotPreviewAdapter() {
        this(null);
    }

    public VideoSquareShotPreviewAdapter(@Nullable List<VideoSquareShotPreviewBean.Item> data) {
        super(com.cyvozo.children.parents.aidl.R.layout.recycler_video_square_shot_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSquareShotPreviewBean.Item item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // The cover uses corner radius 6 and pic_default_small as placeholder, with the context
        // held by the base class.
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.getCoverImg(), imageView, 6, com.cyvozo.children.parents.aidl.R.drawable.pic_default_small);
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_tag, item.getSubjectWord());
        // An unparseable subject color or a tag background that is not a GradientDrawable throws
        // inside this block; the exception is ignored and the tag keeps its current color.
        try {
            ((GradientDrawable)helper.getView(com.cyvozo.children.parents.aidl.R.id.tv_tag).getBackground().mutate()).setColor(Color.parseColor(item.getSubjectColor()));
        } catch (Exception e) {}
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_energy_fruit, String.valueOf(item.getEnergyNum()));
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_time, DateUtils.formatDateWeekTimeRange(item.getStartTime(), item.getEndTime()));
        // setGone shows the view when the flag is true and hides it otherwise, so the count text
        // is written only when it will be seen; a hidden row can keep older text.
        helper.setGone(com.cyvozo.children.parents.aidl.R.id.tv_great_video, item.getHasExcellent());
        if (item.getHasExcellent()) {
            helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_great_video, String.format("已有%d位宝贝拍摄", item.getContentTopicNum()));
        }
        // Both click targets are registered for every row, even when the excellent-video line is
        // hidden.
        helper.addOnClickListener(com.cyvozo.children.parents.aidl.R.id.tv_great_video);
        helper.addOnClickListener(com.cyvozo.children.parents.aidl.R.id.btn_shot_video);
    }
}
