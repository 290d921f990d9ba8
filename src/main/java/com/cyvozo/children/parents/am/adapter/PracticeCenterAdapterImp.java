/*
 * Binds practice entries as cards: a cover drawable and button text color chosen by the practice
 * type, the title, a state text on the submit button and an optional red dot. Taps on the submit
 * button reach the host through the adapter's child-click callback.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;

public class PracticeCenterAdapterImp extends BaseQuickAdapter<PracticeCenterBean, BaseViewHolder> {

    public PracticeCenterAdapterImp() {
        super(R.layout.recycler_lesson_details, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeCenterBean item) {
        // The cover is a local drawable chosen by getCoverResId, loaded with the image view's own
        // context.
        ImageLoader2.loadResId(helper.getView(com.airclass.children.parents.am.R.id.iv_bg).getContext(), getCoverResId(item.getType(), item.getState()), (ImageView) helper.getView(com.airclass.children.parents.am.R.id.iv_bg));
        helper.setText(com.airclass.children.parents.am.R.id.tv_title, item.getTitle());
        helper.setText(com.airclass.children.parents.am.R.id.btn_submit, item.getStateText());
        helper.getView(R.id.v_dot).setVisibility(item.isHasRedPoint() ? View.VISIBLE : View.GONE);
        // Type 3 gets one button text color and every other type gets the other.
        helper.setTextColor(com.airclass.children.parents.am.R.id.btn_submit, helper.getView(com.airclass.children.parents.am.R.id.btn_submit).getContext().getResources().getColor(item.getType() == 3 ? R.color.color_9088FA : R.color.color_43AAF3));
        helper.addOnClickListener(com.airclass.children.parents.am.R.id.btn_submit);
    }

    /**
     * Picks the cover from the type: 3 and 2 each have their own drawable, and any other value
     * falls back to the third.
     */
    public int getCoverResId(int itemType, int status) {
        if (itemType == 3) {
            return R.drawable.tuozhanlianxi;
        } else if (itemType == 2) {
            return R.drawable.suitanglianxib;
        } else {
            return R.drawable.suitanglianxia;
        }
    }
}
