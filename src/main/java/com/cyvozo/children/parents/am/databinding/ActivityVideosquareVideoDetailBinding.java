package com.cyvozo.children.parents.am.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel;
import com.cyvozo.children.parents.am.modules.videosquare.player.VideoPlayerToast;
import com.cyvozo.shortvideo.player.AliyunVideoPlayerView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binding of layout activity_videosquare_video_detail, in the form data binding generates: one final field per view
 * with an id (snake_case ids become camelCase names) and the bound view model.
 */
public abstract class ActivityVideosquareVideoDetailBinding extends ViewDataBinding {
    @NonNull public final View commentExpand;
    @NonNull public final DanmakuView danmakuView;
    @NonNull public final Group groupShareTip;
    @NonNull public final ImageView imgBack;
    @NonNull public final LottieAnimationView imgFavor;
    @NonNull public final ImageView imgShareTip;
    @NonNull public final ImageView ivDanmaku;
    @NonNull public final AliyunVideoPlayerView playerView;
    @NonNull public final TextView tvShareCount;
    @NonNull public final TextView txtFavorCount;
    @NonNull public final TextView txtTeacherComment;
    @NonNull public final TextView txtVideoTitle;
    @NonNull public final VideoPlayerToast viewPlayerToast;

    @Nullable protected ShortVideoPlayerViewModel mViewModel;

    protected ActivityVideosquareVideoDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        commentExpand = root.findViewById(R.id.comment_expand);
        danmakuView = root.findViewById(R.id.danmaku_view);
        groupShareTip = root.findViewById(R.id.group_share_tip);
        imgBack = root.findViewById(R.id.img_back);
        imgFavor = root.findViewById(R.id.img_favor);
        imgShareTip = root.findViewById(R.id.img_share_tip);
        ivDanmaku = root.findViewById(R.id.iv_danmaku);
        playerView = root.findViewById(R.id.player_view);
        tvShareCount = root.findViewById(R.id.tv_share_count);
        txtFavorCount = root.findViewById(R.id.txt_favor_count);
        txtTeacherComment = root.findViewById(R.id.txt_teacher_comment);
        txtVideoTitle = root.findViewById(R.id.txt_video_title);
        viewPlayerToast = root.findViewById(R.id.view_player_toast);
    }

    public abstract void setViewModel(@Nullable ShortVideoPlayerViewModel viewModel);

    @Nullable
    public ShortVideoPlayerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityVideosquareVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_videosquare_video_detail, root, attachToRoot);
    }

    public static ActivityVideosquareVideoDetailBinding bind(@NonNull View view) {
        return new ActivityVideosquareVideoDetailBindingImpl(null, view);
    }
}
