package com.cyvozo.children.parents.am.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel;

/**
 * The concrete binding of activity_videosquare_video_detail. The layout binds no expressions, so there is nothing
 * to execute beyond keeping the view model.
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
