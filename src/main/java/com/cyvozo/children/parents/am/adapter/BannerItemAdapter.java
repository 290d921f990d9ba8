/*
 * Fills each banner row inside a container with the banner's title, remarks and cover image. It
 * relies on the render loop of ContainerItemAdapter, which inflates one view per BannerInfo and
 * then calls bindItemView on it.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.am.image.ImageLoader2;

import java.util.List;

public class BannerItemAdapter extends ContainerItemAdapter<BannerInfo> {

    public BannerItemAdapter(@NonNull Activity activity, @NonNull ViewGroup container, int itemLayoutId,
                             @Nullable List<BannerInfo> items) {
        super(activity, container, itemLayoutId, items);
        // Keeps the activity as the context for the image loader in bindItemView; the base
        // constructor does not bind anything, so this is set before any render call needs it.
        context = activity;
    }

    private Context context;
    @Override
    protected void bindItemView(@Nullable BannerInfo item, @NonNull View itemView) {
        ImageView ivTestCenter = itemView.findViewById(R.id.ivTestCenter);
        TextView tvTestCenter = itemView.findViewById(R.id.tvTestCenter);
        TextView tvTestCenterDesc = itemView.findViewById(R.id.tvTestCenterDesc);

        tvTestCenter.setText(item.getTitle());
        tvTestCenterDesc.setText(item.getRemarks());
        // Loads the cover with rounded corners into the image view, showing pic_default_small as
        // the placeholder.
        ImageLoader2.loadRoundedEight(context, item.getImage(), ivTestCenter, R.drawable.pic_default_small);
    }
}
