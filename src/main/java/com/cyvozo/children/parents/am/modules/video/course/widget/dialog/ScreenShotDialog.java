/*
 * Shows a small notice in the bottom-right corner saying that a screenshot is being taken. The
 * notice cannot be cancelled by the user and closes only through dismissDialog.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;

public class ScreenShotDialog {
    Dialog selectDialog;

    public ScreenShotDialog(final Context mContext) {
        selectDialog = new Dialog(mContext, R.style.dim_disable_dialog);
        // Back press cannot close this dialog, so any caller that shows it must also call
        // dismissDialog.
        selectDialog.setCancelable(false);
        selectDialog.setContentView(R.layout.slt_cnt_type);
        TextView mTv = (TextView) selectDialog.findViewById(R.id.TextView01);
        // RIGHT and BOTTOM occupy separate bits, so adding them gives the same value as OR-ing
        // them.
        selectDialog.getWindow().setGravity(Gravity.RIGHT + Gravity.BOTTOM);
        mTv.setText("正在截图，请稍后操作...");
    }


    public void dismissDialog() {
        if (selectDialog != null)
            selectDialog.dismiss();

    }

    public boolean isShowdialog() {
        // Returns false both when no dialog exists and when it is hidden.
        return selectDialog != null ? selectDialog.isShowing() : false;
    }

    public void show() {
        if (selectDialog != null)
            selectDialog.show();
    }


}
