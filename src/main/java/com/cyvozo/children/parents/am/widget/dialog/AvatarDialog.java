/*
 * Bottom sheet that offers three choices: take a photo, pick from the album, or close.
 * onCreateView inflates the layout and binds the click handlers, and onDestroyView releases them.
 * onViewClicked routes each tap to an optional listener from the caller and then dismisses the
 * sheet. The listeners are read only when a click arrives, so they can be set at any time before a
 * tap.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyvozo.children.parents.aidl.R;

public class AvatarDialog extends BottomSheetDialogFragment {

    private Unbinder unbinder;
    private View.OnClickListener takePhotoListener;
    private View.OnClickListener takeFromAlbumListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is inflated with a null parent, the layout parameters on the root of
        // the XML are not applied.
        View view = inflater.inflate(R.layout.dialog_avatar, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy callback that arrives when onCreateView never bound
        // anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.takePhoto, R.id.takeFromAlbum, R.id.dialogDismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.takePhoto:
                // The listener runs before dismiss, so it sees the sheet still showing. With no
                // listener set, the tap only closes the sheet.
                if (takePhotoListener != null) {
                    takePhotoListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.takeFromAlbum:
                if (takeFromAlbumListener != null) {
                    takeFromAlbumListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.dialogDismiss:
                dismiss();
                break;
        }
    }

    protected void toast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void setTakePhotoListener(View.OnClickListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setTakeFromAlbumListener(View.OnClickListener takeFromAlbumListener) {
        this.takeFromAlbumListener = takeFromAlbumListener;
    }
}
