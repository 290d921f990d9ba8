/*
 * Shows a bitmap full-width on a transparent, non-cancelable dialog and reports taps on the image
 * or the dismiss control to an optional listener before closing. setBitmap must be called before
 * the view is created, because onCreateView copies the bitmap into the image only once;
 * onDestroyView unbinds the views and drops the bitmap reference. show() adds the fragment with
 * commitAllowingStateLoss, and dismiss() swallows any exception from the base class.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvozo.children.parents.aidl.R;

import java.lang.reflect.Field;

public class ActivityDialog extends DialogFragment {

    private Bitmap bitmap;
    private Unbinder unbinder;
    private ActivityClickListener clickListener;
    private String dataId;

    @BindView(R.id.activityImg)
    ImageView activityImg;

    /**
     * A failing base dismiss is swallowed, so callers such as onViewClicked never see the
     * exception.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void setClickListener(ActivityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the size comes from the window attributes set below
        // instead of from the layout root.
        View dialogView = inflater.inflate(R.layout.dialog_activity, null);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(false);
        // activityImg is assigned only by this bind call, so the bitmap must be applied after it;
        // a null bitmap leaves the image empty.
        unbinder = ButterKnife.bind(this, dialogView);
        activityImg.setImageBitmap(bitmap);
        return dialogView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // A later view would show nothing unless setBitmap is called again before it is created.
        bitmap = null;
    }

    @OnClick({R.id.activityImg, R.id.dialogDismiss})
    public void onViewClicked(View view) {
        // In both cases the listener, if any, runs before dismiss().
        switch (view.getId()) {
            case R.id.activityImg:
                if (clickListener != null) {
                    clickListener.onActivityClick();
                }
                dismiss();
                break;
            case R.id.dialogDismiss:
                if (clickListener != null) {
                    clickListener.onDismissClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 通过反射重置 mDismissed、mShownByMe 后，以 commitAllowingStateLoss 添加本对话框
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class c = Class.forName("androidx.fragment.app.DialogFragment");
            Field mDismissed = c.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = c.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added directly instead of through super.show(), and
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 活动按钮点击事件
     */
    public interface ActivityClickListener {
        void onActivityClick();

        void onDismissClick();
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
