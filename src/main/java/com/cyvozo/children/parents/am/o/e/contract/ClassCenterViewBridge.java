/*
 * Casts an untyped object to ClassCenterBean and hands it to the view's showClassCenter. A
 * non-null object of any other type throws ClassCastException.
 */
package com.cyvozo.children.parents.am.o.e.contract;

import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;

/**
 * 将未指定类型的数据转交给视图的班级中心展示方法
 */
public final class ClassCenterViewBridge {
    public static void showClassCenter(ClassCenterContract.ClassCenterView view, Object bean) {
        view.showClassCenter(((ClassCenterBean) bean));
    }
}
