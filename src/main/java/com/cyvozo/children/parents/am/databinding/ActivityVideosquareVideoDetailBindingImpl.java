package com.cyvozo.children.parents.am.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.cyvozo.children.parents.aidl.api.bean.VideoInfo;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel;
import com.cyvozo.children.parents.app.modules.videosquare.VideoSquareBindingAdaptersKt;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * The concrete binding of activity_videosquare_video_detail: the view model's two click handlers, and from its
 * videoInfo the title, comment, like and share counts (adapter "count"), from its danmaku the bullet comments
 * (adapter "danmakus"), from its expandGone the comment's expand button (adapter "isGone"), from its isDanmakuOn the
 * bullet switch's selected state. Flags: 0x1 videoInfo, 0x2 danmaku, 0x8 expandGone, 0x10 isDanmakuOn (LiveData
 * fields 0, 1, 2, 3), 0x4 the view model.
 */
public class ActivityVideosquareVideoDetailBindingImpl extends ActivityVideosquareVideoDetailBinding {
    private long mDirtyFlags = -1;

    public ActivityVideosquareVideoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ShortVideoPlayerViewModel viewModel) {
        mViewModel = viewModel;
        // the layout's click bindings on the view model: the heart likes, the bullet button opens the bullet dialog
        imgFavor.setOnClickListener(viewModel == null ? null : viewModel::favor);
        ivDanmaku.setOnClickListener(viewModel == null ? null : v -> viewModel.showDanmakuDialog());
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ShortVideoPlayerViewModel) {
            setViewModel((ShortVideoPlayerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : localFieldId == 1 ? 0x2L : localFieldId == 2 ? 0x8L : 0x10L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShortVideoPlayerViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x5L) != 0) {
            LiveData<VideoInfo> info = viewModel == null ? null : viewModel.getVideoInfo();
            updateLiveDataRegistration(0, info);
            VideoInfo video = info == null ? null : info.getValue();
            txtVideoTitle.setText(video == null ? null : video.getTitle());
            txtTeacherComment.setText(video == null ? null : video.getComment());
            VideoSquareBindingAdaptersKt.bindCount(txtFavorCount, video == null ? 0 : video.getLikeCount());
            VideoSquareBindingAdaptersKt.bindCount(tvShareCount, video == null ? 0 : video.getShareCount());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            LiveData<List<BaseDanmaku>> danmaku = viewModel == null ? null : viewModel.getDanmaku();
            updateLiveDataRegistration(1, danmaku);
            VideoSquareBindingAdaptersKt.bindDanmaku(danmakuView, danmaku == null ? null : danmaku.getValue());
        }
        if ((dirtyFlags & 0xcL) != 0) {
            LiveData<Boolean> expandGone = viewModel == null ? null : viewModel.getExpandGone();
            updateLiveDataRegistration(2, expandGone);
            VideoSquareBindingAdaptersKt.bindIsGone(commentExpand, expandGone != null && Boolean.TRUE.equals(expandGone.getValue()));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            LiveData<Boolean> danmakuOn = viewModel == null ? null : viewModel.isDanmakuOn();
            updateLiveDataRegistration(3, danmakuOn);
            ivDanmaku.setSelected(danmakuOn != null && Boolean.TRUE.equals(danmakuOn.getValue()));
        }
    }
}
