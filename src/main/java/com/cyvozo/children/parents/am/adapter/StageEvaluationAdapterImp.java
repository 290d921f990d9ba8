/*
 * Binds stage evaluation items into recycler rows, using the quick-adapter base class, which calls
 * convert once per row. Each row shows an icon word on a tinted background, the item name, the
 * creation time, an optional question count and a corrected tag. It also registers two buttons
 * whose clicks the host handles through the base class's child-click listener.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sobot.chat.utils.DateUtil;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.StageEvaluationBean;

public class StageEvaluationAdapterImp extends BaseQuickAdapter<StageEvaluationBean.Item, BaseViewHolder> {
    public StageEvaluationAdapterImp() {
        super(R.layout.recycler_stage_evaluation_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StageEvaluationBean.Item item) {
        helper.setText(com.airclass.children.parents.am.R.id.tv_icon, item.getIconWord());
        // A color string that Color.parseColor rejects, or a background that is not a
        // GradientDrawable, throws here; the exception is swallowed and the tint is left
        // unchanged. mutate keeps the new tint from spreading to other views that share the
        // drawable.
        try {
            ((GradientDrawable)helper.getView(com.airclass.children.parents.am.R.id.tv_icon).getBackground().mutate()).setColor(Color.parseColor(item.getIconColor()));
        } catch (Exception e) {}
        helper.setText(com.airclass.children.parents.am.R.id.tv_title, item.getName());
        // The left button is visible only when state equals 3, the same case in which the right
        // button shows the report label instead of the assessment label.
        helper.getView(R.id.btn_left).setVisibility(item.getState() == 3 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_time, "布置时间：" + DateUtil.toDate(item.getCreateTime(), DateUtil.DATE_FORMAT2));
        // A zero or negative count hides both the count text and its separator line, so recycled
        // rows do not keep an old count.
        if (item.getQuestionCount() > 0) {
            helper.getView(com.airclass.children.parents.am.R.id.tv_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            helper.setText(com.airclass.children.parents.am.R.id.tv_num, String.format("测评试卷：%d题", item.getQuestionCount()));
        } else {
            helper.getView(com.airclass.children.parents.am.R.id.tv_num).setVisibility(View.GONE);
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        }
        // Each visibility is set in both directions because rows are recycled and could otherwise
        // keep the state of an earlier item.
        helper.getView(R.id.tv_read_tag).setVisibility(item.isCorrected() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.btn_right, item.getState() == 3 ? "查看报告" : "做测评");
        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
    }
}
