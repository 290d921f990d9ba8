/*
 * Wraps a NewsModel provider and constructs a NewsListPresenter from it whenever get is called.
 */
package com.cyvozo.children.parents.am.home.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.modules.main.model.NewsModel;

import javax.inject.Provider;

/*
 *     资讯列表页面的 presenter 生成工厂
 * */
public final class NewsListPresenterFactory implements Factory<NewsListPresenter> {

  private final Provider<NewsModel> interactorProvider;

  public NewsListPresenterFactory(Provider<NewsModel> interactorProvider) {

    this.interactorProvider = interactorProvider;
  }

  public static NewsListPresenterFactory create(
          Provider<NewsModel> interactorProvider) {
    return new NewsListPresenterFactory(interactorProvider);
  }

  /**
   * No instance is cached: every call builds a new presenter around the model the provider
   * returns.
   */
  @Override
  public NewsListPresenter get() {
    return new NewsListPresenter(interactorProvider.get());
  }
}
