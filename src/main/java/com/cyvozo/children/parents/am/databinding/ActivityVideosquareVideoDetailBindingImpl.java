package com.cyvozo.children.parents.am.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel;

/**
 * The concrete binding of activity_videosquare_video_detail. The layout binds no expressions beyond the view
 * model's two click handlers, set with the view model.
 */
public class ActivityVideosquareVideoDetailBindingImpl extends ActivityVideosquareVideoDetailBinding {

    public ActivityVideosquareVideoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ShortVideoPlayerViewModel viewModel) {
        mViewModel = viewModel;
        // the layout's click bindings on the view model: the heart likes, the bullet button opens the bullet dialog
        imgFavor.setOnClickListener(viewModel == null ? null : viewModel::favor);
        ivDanmaku.setOnClickListener(viewModel == null ? null : v -> viewModel.showDanmakuDialog());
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
