package com.cyvozo.children.parents.am;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.databinding.ActivityVideosquareVideoDetailBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** The app's binder mapper, in the form data binding generates: the app's one data-binding layout to its binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new com.cyvozo.lib_common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.activity_videosquare_video_detail
                ? new ActivityVideosquareVideoDetailBindingImpl(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return tag != null && tag.startsWith("layout/activity_videosquare_video_detail_")
                ? R.layout.activity_videosquare_video_detail : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
