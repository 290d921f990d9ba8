/*
 * Pages a news list of one type with a cursor rather than page numbers. Each request sends the id
 * of the last item already received, and the pages are kept in one growing list that the view gets
 * in full after each page. loadNews resets the cursor and the end flag, refreshNews fetches the
 * next page unless the end was reached, and loadMoreNews shows the detail of one loaded item.
 * newsType comes from onNewsClicked.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.main.contract.NewsContract;
import com.cyvozo.children.parents.am.modules.main.model.NewsModel;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

//Function:资讯列表页面presenter
@AppScope
public class NewsListPresenter extends BasePresenter<NewsContract.NewsView, NewsContract.NewsDataSource>
        implements NewsContract.NewsPresenter {

    //每页数量
    private int pageSize = 15;
    //上一页的资讯中最后一条的id号 ，作为下一页资讯的基准号
    private int lastNewsId = 0;

    //当前选择的资讯的类型id
    private int newsType;

    /**
     * Set once a page comes back shorter than pageSize; only loadNews clears it.
     */
    private boolean noMoreData = false;
    private List<NewsSingleBean> newsList = new ArrayList<>();

    @Inject
    public NewsListPresenter(NewsModel model) {
        super(model);

    }


    @Override
    public void loadNews(boolean viaPullRefresh) {
        // Clearing the list, cursor and flag before the request keeps an old page from mixing into
        // the new first page.
        lastNewsId = 0;
        noMoreData = false;
        newsList.clear();
        ifViewAttached(view -> {
            view.showLoading(viaPullRefresh);
        });
        loadNewsPage(viaPullRefresh);
    }

    private void loadNewsPage(boolean viaPullRefresh) {
        addDisposable(mInteractor.getNewsPage(newsType, lastNewsId, pageSize)
                .subscribeWith(new ResponseObserver<List<NewsSingleBean>>() {

                    @Override
                    protected void onSuccess(List<NewsSingleBean> commonList) throws Exception {
                        ifViewAttached(view -> {
                            appendNews(commonList, view);
                        });
                    }

                    //获取消息失败
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.showError(e, viaPullRefresh);
                        });
                    }
                }));
    }

    //加载数据成功
    private void appendNews(List<NewsSingleBean> newsLoaded,  NewsContract.NewsView view) {

        //要根据返回的消息数量动态设置 lastNewsId 列表属性， 这样才可以拿到下一页的消息数据
        if(newsLoaded.size() > 0) {
            // For example, a page whose last item has id 40 makes the next request send 40.
            lastNewsId = newsLoaded.get(newsLoaded.size() -1).getId();

            // With pageSize 15, a page of 15 leaves more to fetch while a page of 7 marks the end;
            // an empty page changes neither the cursor nor the flag.
            if(newsLoaded.size() < pageSize) {
                noMoreData = true;
            }
        }
        newsList.addAll(newsLoaded);
        view.setData(newsList);
        view.showContent();

    }
    @Override
    public void onNewsClicked(int newsType) {
        this.newsType = newsType;
    }

    /*显示指定位置的资讯详情*/
    @Override
    public void loadMoreNews(int position) {
        // Positions outside the loaded list are ignored silently.
        if(position >= 0 && position< newsList.size() )  {
          ifViewAttached(view -> {
              showNewsDetail(position, view);
          });
        }
    }

    private void showNewsDetail(int position, NewsContract.NewsView view) {
        view.showNews(newsList.get(position));
    }

    @Override
    public void refreshNews(boolean viaPullRefresh) {
        if(noMoreData) {
            ifViewAttached(view -> {
                view.toast("没有更多数据！");
                view.hideLoading();
            });
        } else {
            loadNewsPage(viaPullRefresh);
        }
    }
}
