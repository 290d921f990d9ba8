/*
 * Binds a list of feedback questions into a recycler list, writing each item's question text into
 * the question view of whatever row layout the caller supplies.
 */
package com.cyvozo.children.parents.am.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackQuestionInfo;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackQuestionInfo, BaseViewHolder> {
    public FeedbackAdapter(@LayoutRes int layoutResId) {
        // Passing null data starts the adapter with no rows, so items are supplied later through
        // the base adapter.
        this(layoutResId, null);
    }

    public FeedbackAdapter(int layoutResId, @Nullable List<FeedbackQuestionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackQuestionInfo item) {
        helper.setText(R.id.textViewQuestion, item.getQuestion());
    }
}
