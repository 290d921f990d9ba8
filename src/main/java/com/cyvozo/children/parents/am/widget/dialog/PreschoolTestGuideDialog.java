/*
 * Guide dialog that closes only through a tap on its own content: outside touches and the back key
 * are disabled, and any tap on the root view dismisses it.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;

import com.cyvozo.children.parents.aidl.R;

public class PreschoolTestGuideDialog extends BaseDialog implements View.OnClickListener {

    public PreschoolTestGuideDialog(Context context) {
        super(context, R.style.customDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mRootView.setOnClickListener(this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_preschool_test_guide;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
