/*
 * Defines the view, presenter and data source for a list that switches between two content sets
 * through one boolean isPoetry flag. Whole lists reach the view through LceView, single items
 * through showPoetry, and the data source returns the list for the chosen flag.
 */
package com.cyvozo.children.parents.am.modules.main.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.BrainPoetryBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface BrainPoetryContract {

    /**
     * Combines LceView over a list of BrainPoetryBean with a single-item callback and an
     * empty-state callback.
     */
    interface BrainPoetryView extends MvpView, LceView<List<BrainPoetryBean>> {
        /**
         * 显示古诗数据
         */
        void showPoetry(BrainPoetryBean poetryBean);

        /**
         * 显示暂无数据
         */
        void showEmpty();
    }

    /**
     * Load, refresh and load-more each take isPoetry, so the caller supplies the content set on
     * every call.
     */
    interface BrainPoetryPresenter extends MvpPresenter<BrainPoetryView> {
        /**
         * 加载古诗数据
         */
        void loadPoetries(boolean isPoetry);

        /**
         * 刷新古诗数据
         */
        void refreshPoetries(boolean isPoetry);

        /**
         * 加载更多
         */
        void loadMorePoetries(boolean isPoetry);

        /**
         * 点击古诗
         */
        void onPoetryClicked(int poetryId);
    }

    /**
     * BrainPoetryModel serves true from the poetry list endpoint and false from the picture game
     * list endpoint.
     */
    interface BrainPoetryDataSource extends Destroyable {

        /**
         * 根据isPoetry获取对应的列表数据
         */
        Observable<BaseResponseBean<List<BrainPoetryBean>>> getBrainPoetries(boolean isPoetry);
    }
}
