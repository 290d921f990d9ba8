package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;

/**
 * The course table's rules (leave, swap and make-up), given as HTML; the button closes it.
 */
public class CourseTableRuleDialog extends BaseDialog {

    public CourseTableRuleDialog(Context context) {
        super(context, R.style.customDialog);
        setDialogWidth();
        mRootView.findViewById(R.id.btn_submit).setOnClickListener(v -> dismiss());
    }

    public void loadRuleHtml(String html) {
        TextView content = mRootView.findViewById(R.id.tv_content);
        content.setText(html == null ? "" : Html.fromHtml(html));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_course_table_rule;
    }
}
