/*
 * Declares the article screen contract. The view shows lists through LceView and single articles
 * through showNews, and the presenter refreshes, loads, loads more from a current size and handles
 * taps. The data source fetches one page by sid, lastId and pageSize.
 */
package com.cyvozo.children.parents.am.modules.main.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.NewsSingleBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface NewsContract {

    interface NewsView extends MvpView, LceView<List<NewsSingleBean>> {
        //显示文章
        void showNews(NewsSingleBean newsBean);

        void hideLoading();
    }

    /**
     * loadMoreNews receives a current list size, whereas getNewsPage asks for a lastId, so turning
     * one into the other is left to the presenter.
     */
    interface NewsPresenter extends MvpPresenter<NewsView> {

        /**
         * 刷新文章
         */
        void refreshNews(boolean isRefresh);

        /**
         * 加载文章
         */
        void loadNews(boolean isRefresh);

        /**
         * 加载更多
         */
        void loadMoreNews(int currentSize);

        /**
         * 点击文章
         */
        void onNewsClicked(int newsId);
    }

    /**
     * NewsModel packs these three ints into a NewsPageBody in the order lastId, pageSize, sid, not
     * the order of this signature.
     */
    interface NewsDataSource extends Destroyable {

        /**
         * 获取新闻数据
         */
        Observable<BaseResponseBean<List<NewsSingleBean>>> getNewsPage(int sid, int lastId, int pageSize);
    }
}
