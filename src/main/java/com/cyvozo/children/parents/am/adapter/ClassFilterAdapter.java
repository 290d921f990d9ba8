/*
 * Shows ClassBean items in the item_class_bean layout, handing all binding to the row's
 * ClassBeanLayout with the second argument fixed to true.
 */
package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassBeanLayout;

import javax.inject.Inject;

public class ClassFilterAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    @Inject
    public ClassFilterAdapter() {
        super(R.layout.item_class_bean);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        ((ClassBeanLayout) helper.getView(R.id.classBeanLayout)).bindClassBean(item, true);
    }
}
